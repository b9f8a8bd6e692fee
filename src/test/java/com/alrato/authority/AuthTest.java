/*
 * End-to-end checks of login and token handling against the running server. Each test builds the
 * users, roles and resources it needs through the API, using random names. It then asserts on the
 * reply codes, the token's claims, and the copy of the token kept in Redis. The helpers data and
 * assertCode turn a reply into either its data object or a checked error code.
 */
package com.alrato.authority;

import static com.alrato.common.enums.ResultEnum.*;
import static org.junit.jupiter.api.Assertions.*;
import static org.springframework.http.HttpMethod.GET;
import static org.springframework.http.HttpMethod.POST;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrato.authority.dto.JwtDTO;
import com.alrato.authority.dto.SysUserBasicInfoDTO;
import com.alrato.authority.utils.GetUserInfoUtil;
import com.alrato.authority.utils.JsonWebTokenUtil;
import com.alrato.common.enums.ResultEnum;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.stream.Stream;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.data.redis.core.StringRedisTemplate;
import org.springframework.http.HttpMethod;
import org.springframework.http.ResponseEntity;
import org.springframework.mock.web.MockHttpServletRequest;

class AuthTest extends ApiTestBase {
    /**
     * PWD is the password a newly added user logs in with. KEY prefixes the Redis key that holds
     * an account's current token. ROLES is a path a user with no role can still call.
     */
    static final String PWD = "66668888", KEY = "DC-JWT-SESSION-", ROLES = "/role/getAllRoles";
    @Autowired
    StringRedisTemplate redis;

    static String uuid() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /**
     * Fails unless the code is 0, and returns data only when it is a JSON object, so a list gives
     * null.
     */
    static JSONObject data(JSONObject r) {
        assertEquals(0, r.getIntValue("code"), r.toJSONString());
        return r.get("data") instanceof JSONObject o ? o : null;
    }

    /**
     * Besides the code, checks that data is absent, since error replies carry none.
     */
    static void assertCode(ResultEnum e, JSONObject r) {
        assertEquals(e.getCode(), r.getInteger("code"), r.toJSONString());
        assertNull(r.get("data"));
    }

    JSONObject as(String jwt, HttpMethod m, String path, Object body) {
        return JSON.parseObject(call(m, path, body, jwt).getBody());
    }

    JSONObject newUser() {
        // A random account name keeps reruns from hitting ACCOUNT_EXIST.
        return data(post("/user/addorEditUserInfo", Map.of("account", "a" + uuid(), "userName", "auth")));
    }

    String newRole() {
        return data(post("/role/addOrEditRoleInfo", Map.of("roleName", "r" + uuid()))).getString("id");
    }

    /**
     * A parent of "0" makes a top-level resource; these tests use the types MENU, BUTTON and API.
     */
    String res(String parent, String type, String url) {
        return data(post("/resource/addOrEditResourcesInfo", new JSONObject().fluentPut("parentId", parent)
                .fluentPut("resourceName", "res" + uuid()).fluentPut("resourceType", type).fluentPut("sort", "1")
                .fluentPut("url", url))).getString("id");
    }

    void grant(String role, String... resIds) {
        // All of the links are posted as one list body for the role.
        data(post("/role/addOrEditRoleResources",
                Stream.of(resIds).map(x -> Map.of("roleId", role, "resourceId", x)).toList()));
    }

    @Test // login answers the token (kept in Redis) and userInfo with its role's two-level MENU tree
    void loginAnswersTokenAndMenuTree() {
        // Builds a parent menu and a child menu, then grants both to one new role together with a
        // top-level button.
        String r = newRole(), p = res("0", "MENU", null), c = res(p, "MENU", null);
        grant(r, p, c, res("0", "BUTTON", null));
        JSONObject u = newUser();
        String acc = u.getString("account"), uid = u.getString("uid");
        data(post("/user/addOrEditUserRolesInfo", Map.of("userId", uid, "roleId", r)));
        // The login reply holds both the token and userInfo.
        JSONObject d = data(login(acc, PWD)), ui = d.getJSONObject("userInfo");
        String t = d.getString("token");
        // Login stores the same token under KEY plus the account.
        assertEquals(t, redis.opsForValue().get(KEY + acc));
        JwtDTO j = JsonWebTokenUtil.parseJwt(t, JsonWebTokenUtil.SECRET_KEY);
        // For a user with a single role, the roles claim is just that role's id.
        assertEquals(List.of(uid, acc, r), List.of(j.getUid(), j.getAccount(), j.getRoles()));
        assertEquals(List.of(uid, acc, r), List.of(ui.getString("uid"), ui.getString("account"), ui.getString("roleId")));
        JSONArray menus = ui.getJSONArray("roleMenuList");
        // Only the parent menu sits at the root, and the button is left out, so the tree has one
        // entry with the child beneath it.
        assertEquals(1, menus.size());
        assertEquals(p, menus.getJSONObject(0).getString("resourceId"));
        JSONArray kids = menus.getJSONObject(0).getJSONArray("children");
        assertEquals(1, kids.size());
        assertEquals(c, kids.getJSONObject(0).getString("resourceId"));
    }

    @Test // a call with the token passes and answers a renewed token, which Redis keeps and which works
    void tokenCallPassesAndRenews() {
        // Seeds a stale value, so the later equality check proves the call wrote the renewed
        // token.
        redis.opsForValue().set(KEY + "admin", "stale");
        ResponseEntity<String> e = call(GET, ROLES, null, token);
        assertTrue(JSON.parseObject(e.getBody()).getJSONArray("data").stream()
                .anyMatch(o -> "1".equals(((JSONObject) o).getString("id"))));
        // The renewed token comes back in the authorization response header.
        String t = e.getHeaders().getFirst("authorization");
        assertEquals(t, redis.opsForValue().get(KEY + "admin"));
        assertEquals("admin", JsonWebTokenUtil.parseJwt(t, JsonWebTokenUtil.SECRET_KEY).getAccount());
        // The renewed token is accepted in its own right.
        data(as(t, GET, ROLES, null));
    }

    @Test // a url granted to a role the admin lacks refuses the admin; a grant to role '1' lets it through
    void roleRuleGuardsUrl() {
        // The admin holds role "1" rather than r, so a rule naming only r should refuse the admin.
        String r = newRole(), path = "/role/getRoleInfoById/" + r, x = res("0", "API", path); // no other class calls it
        // The finally block removes the resource, its links and the role even when an assertion
        // fails, so the rule cannot guard the path in later runs.
        try {
            grant(r, x);
            assertCode(ERROR_PERMISSION, get(path));
            // Links role "1" directly in the table; the second grant then reloads the rules, so
            // role "1" becomes one of the url's allowed roles.
            jdbc.update("insert into sys_role_resources (id, role_id, resource_id) values (?, '1', ?)", uuid(), x);
            grant(r, x);
            assertEquals(r, data(get(path)).getString("id"));
        } finally {
            get("/resource/delResourcesById/" + x);
            // Deletes every link row for the resource, including the one inserted directly for
            // role "1".
            jdbc.update("delete from sys_role_resources where resource_id = ?", x);
            get("/role/delRoleInfoById/" + r);
        }
    }

    @Test // getUserInfo returns the info cached at login for the request's token
    void getUserInfoReadsLoginCache() {
        // A mock request is enough, because getUserInfo uses only the token from the authorization
        // header.
        MockHttpServletRequest q = new MockHttpServletRequest();
        q.addHeader("authorization", token);
        SysUserBasicInfoDTO u = GetUserInfoUtil.getUserInfo(q);
        assertEquals(List.of("1", "admin", "1"), List.of(u.getUid(), u.getAccount(), u.getRoleId()));
    }

    @Test // a wrong password, a missing password and a locked account cannot log in
    void badLoginsRefused() {
        // A wrong password and a locked account both answer ACCOUNT_PWD_ERROR, so the reply does
        // not tell the two cases apart.
        assertCode(ACCOUNT_PWD_ERROR, login("admin", "bad" + PWD));
        // The body has no password field at all, and the call sends no token because login needs
        // none.
        assertCode(ACCOUNT_PWD_EMPTY, as(null, POST, "/account/login", Map.of("account", "admin")));
        JSONObject u = newUser();
        String acc = u.getString("account");
        // The login succeeds before the lock, so the later refusal is caused by the lock.
        data(login(acc, PWD));
        data(get("/user/lockSysUserByUid/" + u.getString("uid")));
        assertCode(ACCOUNT_PWD_ERROR, login(acc, PWD));
    }

    @Test // no token and a token signed with another key answer ERROR_JWT
    void missingOrForgedTokenRefused() {
        assertCode(ERROR_JWT, as(null, GET, ROLES, null));
        // Carries the same claims as a real admin token but is signed with a different key, so
        // only the signature differs.
        String forged = Jwts.builder().setId(uuid()).setSubject("admin").claim("uid", "1").claim("roles", "1")
                .signWith(SignatureAlgorithm.HS256, "forged-key".getBytes()).compact();
        assertCode(ERROR_JWT, as(forged, GET, ROLES, null));
    }

    @Test // changing a user's password ends the session: the old token answers ERROR_JWT
    void modifyPasswordEndsSession() {
        JSONObject u = newUser();
        String acc = u.getString("account"), t = data(login(acc, PWD)).getString("token");
        data(as(t, GET, ROLES, null));
        // Changing the password removes the account's Redis entry, after which the old token is
        // refused even though its signature and expiry still hold.
        data(as(t, POST, "/user/modifyPassword/" + u.getString("uid"), Map.of("oldPassword", PWD, "newPassword", "n" + PWD)));
        assertNull(redis.opsForValue().get(KEY + acc));
        assertCode(ERROR_JWT, as(t, GET, ROLES, null));
        // The old password no longer logs in, while the new one does.
        assertCode(ACCOUNT_PWD_ERROR, login(acc, PWD));
        data(login(acc, "n" + PWD));
    }
}
