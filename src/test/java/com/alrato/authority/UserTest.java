/*
 * Drives the user endpoints over HTTP and checks them against sys_user, sys_user_roles, the login
 * helper and a Redis session key. Accounts, names and phones carry the per-instance suffix s, and
 * add numbers each user with counter n so that accounts and phones differ within a test. add
 * builds a default user form, lets the caller's key-value pairs override it, and returns the
 * response data. is compares a response code with a ResultEnum constant. Tests that need a
 * department or role create it through those endpoints first.
 */
package com.alrato.authority;

import static com.alrato.common.enums.ResultEnum.*;
import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrato.common.enums.ResultEnum;
import java.util.*;
import java.util.stream.Collectors;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;

class UserTest extends ApiTestBase {
    /**
     * A new or reset account is expected to log in with this password.
     */
    static final String PWD = "66668888";
    final String s = UUID.randomUUID().toString().substring(0, 8);
    /**
     * The first add gets account "u"+s+"0" and phone "13"+s+"0", after which n becomes 1; both
     * fields read n before the post-increment.
     */
    int n;
    @Autowired
    StringRedisTemplate redis;

    /**
     * Takes alternating key-value pairs; later keys overwrite earlier ones. An odd count throws
     * ArrayIndexOutOfBoundsException, and a non-String key throws ClassCastException.
     */
    private static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new HashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    private JSONObject add(Object... kv) {
        Map<String, Object> m = map("account", "u" + s + n, "userName", "n" + s, "phone", "13" + s + n++);
        // Caller pairs override the defaults; for example, add("account", a) replaces the
        // generated account.
        m.putAll(map(kv));
        return post("/user/addorEditUserInfo", m).getJSONObject("data");
    }

    private static void is(ResultEnum e, JSONObject r) {
        // The full response becomes the failure message.
        assertEquals(e.getCode(), r.getInteger("code"), r.toJSONString());
    }

    private String col(String c, String uid) {
        // c is spliced into the select list, so it must be a column name; uid is bound as a
        // parameter.
        return jdbc.queryForObject("select " + c + " from sys_user where uid=?", String.class, uid);
    }

    private String dept() {
        // The department's fullName "d"+s is later matched as deptName.
        return post("/dept/addOrEditDeptInfo", map("parentId", 0, "parentIds", "[0]", "fullName", "d" + s)).getJSONObject("data").getString("id");
    }

    private String role(String name) {
        return post("/role/addOrEditRoleInfo", map("roleName", name)).getJSONObject("data").getString("id");
    }

    private JSONObject grant(String uid, String rid) {
        return post("/user/addOrEditUserRolesInfo", map("userId", uid, "roleId", rid));
    }

    private JSONObject list(Object... kv) {
        return post("/user/getUserList", map(kv)).getJSONObject("data");
    }

    private JSONObject userRole(String uid) {
        return get("/user/getUserRolesByUid/" + uid).getJSONObject("data");
    }

    @Test // 1
    void findUserByAccount() {
        String a = "f" + s;
        // SUCCESS means the account is free; after the add, the same call answers ACCOUNT_EXIST.
        is(SUCCESS, post("/user/findUserByAccount/" + a, null));
        add("account", a);
        is(ACCOUNT_EXIST, post("/user/findUserByAccount/" + a, null));
    }

    @Test // 2: filters, paging, total, deptName/roleName
    void getUserList() {
        String d = dept(), r = role("r" + s);
        String u1 = add("deptId", d, "accountType", "7", "userName", "x" + s + "y").getString("uid");
        add("deptId", d, "accountType", "8");
        String lk = add("deptId", d).getString("uid"), del = add("deptId", d).getString("uid");
        get("/user/lockSysUserByUid/" + lk);
        get("/user/delSysUserInfoByUid/" + del);
        grant(u1, r);
        // Empty-string filters act as no filter. Total 3 counts u1, the second user and the locked
        // lk, while the deleted del is excluded.
        JSONObject all = list("deptId", d, "userName", "", "account", "", "accountType", "");
        assertEquals(3, all.getIntValue("total"));
        Set<Object> uids = all.getJSONArray("pageData").stream().map(o -> ((JSONObject) o).get("uid")).collect(Collectors.toSet());
        assertTrue(uids.contains(lk) && !uids.contains(del));
        // Three rows with size 2 leave one row on page 2.
        JSONObject p2 = list("deptId", d, "page", 2, "size", 2);
        assertEquals(3, p2.getIntValue("total"));
        assertEquals(1, p2.getJSONArray("pageData").size());
        // Each filter hits u1 alone: accountType 7, the name substring s+"y" of "x"+s+"y", and
        // account "u"+s+"0", since u1 was the first add.
        for (JSONObject q : List.of(list("deptId", d, "accountType", "7"), list("userName", s + "y"), list("account", s + "0"))) {
            assertEquals(1, q.getIntValue("total"), q.toJSONString());
            JSONObject row = q.getJSONArray("pageData").getJSONObject(0);
            assertEquals(u1, row.getString("uid"));
            assertEquals("d" + s, row.getString("deptName"));
            assertEquals("r" + s, row.getString("roleName"));
        }
        // Every live user's name contains s ("x"+s+"y" or "n"+s), giving 3.
        assertEquals(3, list("userName", s).getIntValue("total"));
        // With no filters, users from outside this test are counted too.
        assertTrue(list().getIntValue("total") > 3);
    }

    @Test // 3
    void getUserInfoByUid() {
        JSONObject u = add("deptId", dept(), "accountType", "5");
        JSONObject g = get("/user/getUserInfoByUid/" + u.getString("uid")).getJSONObject("data");
        for (String k : List.of("uid", "account", "userName", "phone", "deptId", "accountType")) assertEquals(u.getString(k), g.getString(k), k);
        assertEquals("0", g.getString("accountStatus"));
        // The password hash and salt are not exposed.
        assertNull(g.get("accountPwd"));
        assertNull(g.get("salt"));
    }

    @Test // 4: add with the initial password, then a partial edit
    void addOrEditUserInfo() {
        JSONObject u = add("accountType", "3");
        String uid = u.getString("uid");
        // The uid is 32 lowercase hex characters.
        assertTrue(uid.matches("[0-9a-f]{32}"), uid);
        // The new account logs in with PWD without one being set.
        JSONObject l = login(u.getString("account"), PWD);
        is(SUCCESS, l);
        assertEquals(uid, l.getJSONObject("data").getJSONObject("userInfo").getString("uid"));
        Map<String, Object> before = jdbc.queryForMap("select * from sys_user where uid=?", uid);
        is(SUCCESS, post("/user/addorEditUserInfo", map("uid", uid, "userName", "e" + s)));
        Map<String, Object> after = jdbc.queryForMap("select * from sys_user where uid=?", uid);
        assertEquals("e" + s, after.get("user_name"));
        // A partial edit changes only user_name; every listed column keeps its value.
        for (String c : List.of("account", "phone", "account_type", "account_pwd", "salt", "account_status", "create_time"))
            assertEquals(before.get(c), after.get(c), c);
    }

    @Test // 5
    void delSysUserInfoByUid() {
        JSONObject u = add();
        is(SUCCESS, get("/user/delSysUserInfoByUid/" + u.getString("uid")));
        assertEquals("1", col("account_status", u.getString("uid")));
        // A deleted user (status "1") gets the same login error as a wrong password.
        is(ACCOUNT_PWD_ERROR, login(u.getString("account"), PWD));
    }

    @Test // 6-7
    void lockAndUnlock() {
        JSONObject u = add();
        String uid = u.getString("uid"), a = u.getString("account");
        is(SUCCESS, get("/user/lockSysUserByUid/" + uid));
        // Locking sets status "2"; unlocking restores "0".
        assertEquals("2", col("account_status", uid));
        is(ACCOUNT_PWD_ERROR, login(a, PWD));
        is(SUCCESS, get("/user/unLockSysUserByUid/" + uid));
        assertEquals("0", col("account_status", uid));
        is(SUCCESS, login(a, PWD));
    }

    @Test // 8
    void getUserRolesByUid() {
        String uid = add().getString("uid"), r = role("r" + s);
        grant(uid, r);
        JSONObject d = userRole(uid);
        // rid is the id of the sys_user_roles row.
        assertEquals(jdbc.queryForObject("select id from sys_user_roles where user_id=?", String.class, uid), d.getString("rid"));
        assertEquals(uid, d.getString("userId"));
        assertEquals(r, d.getString("roleId"));
        assertEquals("r" + s, d.getString("roleName"));
    }

    @Test // 9: the role is replaced and the next login carries it
    void addOrEditUserRolesInfo() {
        JSONObject u = add();
        String uid = u.getString("uid"), r2 = role("b" + s);
        grant(uid, role("a" + s));
        assertEquals(r2, grant(uid, r2).getJSONObject("data").getString("roleId"));
        // One row after the second grant: the role is replaced, not added.
        assertEquals(List.of(r2), jdbc.queryForList("select role_id from sys_user_roles where user_id=?", String.class, uid));
        assertEquals(r2, login(u.getString("account"), PWD).getJSONObject("data").getJSONObject("userInfo").getString("roleId"));
        // Without a roleId the call is rejected, and the role stays r2.
        is(PARAM_ERROR, post("/user/addOrEditUserRolesInfo", map("userId", uid)));
        assertEquals(r2, userRole(uid).getString("roleId"));
    }

    @Test // 10
    void deleteUserRolesByRid() {
        String uid = add().getString("uid");
        grant(uid, role("r" + s));
        is(SUCCESS, get("/user/deleteUserRolesByRid/" + userRole(uid).getString("rid")));
        // Once the link is removed, the endpoint answers null data.
        assertNull(userRole(uid));
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_user_roles where user_id=?", Integer.class, uid));
    }

    @Test // 11
    void resetUserPwd() {
        JSONObject u = add();
        String uid = u.getString("uid");
        // Overwriting the stored password makes PWD fail until the reset restores it.
        jdbc.update("update sys_user set account_pwd='x' where uid=?", uid);
        is(ACCOUNT_PWD_ERROR, login(u.getString("account"), PWD));
        is(SUCCESS, get("/user/resetUserPwd/" + uid));
        is(SUCCESS, login(u.getString("account"), PWD));
    }

    @Test // 12: new password logs in, old does not, session dropped; error paths
    void modifyPassword() {
        JSONObject u = add();
        String p = "/user/modifyPassword/" + u.getString("uid"), a = u.getString("account"), np = "N" + s;
        is(SUCCESS, login(a, PWD));
        // Login stores a session key made of this prefix and the account; changing the password
        // removes it.
        assertTrue(redis.hasKey("DC-JWT-SESSION-" + a));
        is(SUCCESS, post(p, map("oldPassword", PWD, "newPassword", np)));
        assertFalse(redis.hasKey("DC-JWT-SESSION-" + a));
        is(SUCCESS, login(a, np));
        is(ACCOUNT_PWD_ERROR, login(a, PWD));
        // PWD is no longer the current password, so it fails as the old password.
        is(ACCOUNT_OLD_PWD_ERROR, post(p, map("oldPassword", PWD, "newPassword", "z")));
        // A blank old password, and below an empty new one, each answer PARAM_ERROR with its own
        // fixed message.
        JSONObject e = post(p, map("oldPassword", " ", "newPassword", "z"));
        is(PARAM_ERROR, e);
        assertEquals("旧密码不能为空", e.getString("msg"));
        e = post(p, map("oldPassword", np, "newPassword", ""));
        is(PARAM_ERROR, e);
        assertEquals("新密码不能为空", e.getString("msg"));
    }

    @Test // 13
    void getDutyContactsList() {
        String d = dept();
        add("deptId", d, "userName", "p" + s, "phone", "111");
        add("deptId", d, "userName", "q" + s, "phone", "222");
        add();
        // Only the two users in d are returned; the third add has no department.
        JSONArray l = get("/user/getDutyContactsList?deptId=" + d).getJSONArray("data");
        assertEquals(2, l.size());
        Set<Object> got = new HashSet<>();
        for (Object o : l) {
            JSONObject c = (JSONObject) o;
            // deptName is checked and removed, so the remaining objects must equal userName and
            // phone alone, which shows no other fields are returned.
            assertEquals("d" + s, c.remove("deptName"));
            got.add(c);
        }
        assertEquals(Set.of(new JSONObject(map("userName", "p" + s, "phone", "111")), new JSONObject(map("userName", "q" + s, "phone", "222"))), got);
    }

    @Test // unknown uid
    void unknownUid() {
        // Every uid-path endpoint answers NOT_EXIST for an unknown uid.
        for (String p : List.of("getUserInfoByUid", "delSysUserInfoByUid", "lockSysUserByUid", "unLockSysUserByUid", "resetUserPwd"))
            is(NOT_EXIST, get("/user/" + p + "/no" + s));
    }
}
