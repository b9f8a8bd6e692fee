/*
 * Tests the role and resource endpoints over HTTP. It checks their effects both in the responses
 * and by reading sys_role, sys_resources, sys_role_resources and sys_user_roles directly. Each
 * test instance gets a fresh suffix s, added to role and resource names, and a resource type t
 * built from it. Queries filtered by name or type therefore see only rows that this test created.
 * role and res post add-or-edit forms, newRole and newRes return the new id, and grant writes
 * role–resource links straight into the database.
 */
package com.alrato.authority;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrato.common.enums.ResultEnum;
import java.util.*;
import org.junit.jupiter.api.Test;

class RoleResourceTest extends ApiTestBase {
    /**
     * JUnit 5 creates a new instance for each test method by default, so s and t differ from test
     * to test.
     */
    private final String s = UUID.randomUUID().toString().substring(0, 8), t = "t" + s;
    private static final int NE = ResultEnum.NOT_EXIST.getCode();

    /**
     * A null id makes this an add; a non-null id edits that role.
     */
    private JSONObject role(String id, String name) {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("roleName", name);
        return post("/role/addOrEditRoleInfo", m);
    }

    private String newRole(String name) {
        return role(null, name + s).getJSONObject("data").getString("id");
    }

    /**
     * Every resource gets type t, so getResourcesList/t lists only this test's resources. The sort
     * value is sent as a string.
     */
    private JSONObject res(String id, String parent, String name, String sort) {
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        m.put("parentId", parent);
        m.put("resourceName", name);
        m.put("resourceType", t);
        m.put("sort", sort);
        return post("/resource/addOrEditResourcesInfo", m);
    }

    private String newRes(String parent, String name, String sort) {
        return res(null, parent, name + s, sort).getJSONObject("data").getString("id");
    }

    /**
     * The link row gets a random UUID as its id. The positional values are id, role id and
     * resource id.
     */
    private void grant(String role, String res) {
        jdbc.update("insert into sys_role_resources values(?,?,?)", UUID.randomUUID().toString(), role, res);
    }

    /**
     * The single column is read as a String, so count(*) results are compared against "0" and "1".
     */
    private String q(String sql, String id) {
        return jdbc.queryForObject(sql, String.class, id);
    }

    private List<String> ids(JSONArray a, String key) {
        List<String> l = new ArrayList<>();
        for (int i = 0; i < a.size(); i++) l.add(a.getJSONObject(i).getString(key));
        return l;
    }

    @Test // getAllRoles: live roles only
    void allRoles() {
        String live = newRole("live"), dead = newRole("dead");
        jdbc.update("update sys_role set role_status='1' where id=?", dead);
        JSONArray a = get("/role/getAllRoles").getJSONArray("data");
        // Besides the new live role, role id "1" is expected in the list.
        assertTrue(ids(a, "id").containsAll(List.of(live, "1")));
        assertFalse(ids(a, "id").contains(dead));
        // Every returned role has roleStatus "0"; setting role_status to '1' hides the dead role.
        assertEquals(Set.of("0"), new HashSet<>(ids(a, "roleStatus")));
    }

    @Test // getRoleList: page of name matches with total
    void roleList() {
        // Three names contain s, so size 2 gives two rows on page 1 and one on page 2.
        for (int i = 0; i < 3; i++) newRole("pg" + i);
        JSONObject d = get("/role/getRoleList?roleName=" + s + "&page=1&size=2").getJSONObject("data");
        assertEquals(3, d.getIntValue("total"));
        assertEquals(2, d.getJSONArray("pageData").size());
        JSONArray p2 = get("/role/getRoleList?roleName=" + s + "&page=2&size=2").getJSONObject("data").getJSONArray("pageData");
        assertEquals(1, p2.size());
        assertTrue(p2.getJSONObject(0).getString("roleName").contains(s));
    }

    @Test // getRoleInfoById
    void roleInfo() {
        String id = newRole("info");
        JSONObject d = get("/role/getRoleInfoById/" + id).getJSONObject("data");
        assertEquals(id, d.getString("id"));
        assertEquals("info" + s, d.getString("roleName"));
        assertEquals("0", d.getString("roleStatus"));
    }

    @Test // addOrEditRoleInfo: add, edit, unknown id
    void addEditRole() {
        String id = newRole("add");
        assertEquals("add" + s, q("select role_name from sys_role where id=?", id));
        // A second add with the same name gets a different id; names aren't deduplicated.
        assertNotEquals(id, newRole("add"));
        JSONObject r = role(id, "ed" + s);
        assertEquals(0, r.getIntValue("code"));
        assertEquals("ed" + s, q("select role_name from sys_role where id=?", id));
        assertEquals("0", q("select role_status from sys_role where id=?", id));
        // Editing an unknown id answers NE, and the count below proves no row was created instead.
        assertEquals(NE, role("no" + s, "x" + s).getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_role where role_name=?", Integer.class, "x" + s));
        // A blank name is rejected with PARAM_ERROR and a fixed message, and the stored name stays
        // unchanged.
        r = role(id, " ");
        assertEquals(List.of(ResultEnum.PARAM_ERROR.getCode(), "角色名称不能为空"), List.of(r.getIntValue("code"), r.getString("msg")));
        assertEquals("ed" + s, q("select role_name from sys_role where id=?", id));
    }

    @Test // delRoleInfoById: soft delete, links and grants removed
    void delRole() {
        // keep holds a grant on the same resource, to show that only the deleted role's grants are
        // removed.
        String id = newRole("del"), keep = newRole("keep");
        jdbc.update("insert into sys_user_roles(id,user_id,role_id) values(?,?,?)", s, "u" + s, id);
        grant(id, "r" + s);
        grant(keep, "r" + s);
        assertEquals(0, get("/role/delRoleInfoById/" + id).getIntValue("code"));
        assertEquals("1", q("select role_status from sys_role where id=?", id));
        assertEquals("0", q("select count(*) from sys_user_roles where role_id=?", id));
        assertEquals("0", q("select count(*) from sys_role_resources where role_id=?", id));
        assertEquals("1", q("select count(*) from sys_role_resources where role_id=?", keep));
        assertEquals(NE, get("/role/delRoleInfoById/no" + s).getIntValue("code"));
    }

    @Test // getRoleResourcesByRoleId: granted resources of a type as a two-level tree
    void roleResources() {
        // p is top-level (parent "0") with children c and notGranted. other is moved to type 'x'
        // so the type filter drops it.
        String id = newRole("rr"), p = newRes("0", "p", "1"), c = newRes(p, "c", "2");
        newRes(p, "notGranted", "3");
        String other = newRes("0", "o", "1");
        jdbc.update("update sys_resources set resource_type='x' where id=?", other);
        grant(id, p);
        grant(id, c);
        grant(id, other);
        JSONArray a = get("/role/getRoleResourcesByRoleId/" + id + "?resourceType=" + t).getJSONArray("data");
        // Only p appears at the top level: other is excluded by type even though it is granted.
        assertEquals(List.of(p), ids(a, "resourceId"));
        // The child list holds only the granted child c; notGranted is absent.
        assertEquals(List.of(c), ids(a.getJSONObject(0).getJSONArray("childList"), "resourceId"));
        assertEquals("c" + s, a.getJSONObject(0).getJSONArray("childList").getJSONObject(0).getString("resourceName"));
    }

    @Test // addOrEditRoleResources: grants replaced by the list
    void setRoleResources() {
        String id = newRole("set"), a = newRes("0", "a", "1"), b = newRes("0", "b", "2"), c = newRes("0", "c", "3");
        grant(id, a);
        List<Map<String, String>> l = new ArrayList<>();
        // Each entry is a mutable HashMap so that a rid can be added to the first one.
        for (String r : List.of(b, c)) l.add(new HashMap<>(Map.of("roleId", id, "resourceId", r)));
        // A supplied rid becomes the link row's id, which is checked below.
        l.get(0).put("rid", "rid" + s);
        assertEquals(0, post("/role/addOrEditRoleResources", l).getIntValue("code"));
        // a's earlier grant is gone, so the posted list replaces the role's grants rather than
        // adding to them.
        assertEquals(Set.of(b, c), new HashSet<>(jdbc.queryForList(
                "select resource_id from sys_role_resources where role_id=?", String.class, id)));
        assertEquals(b, q("select resource_id from sys_role_resources where id=?", "rid" + s));
    }

    @Test // getResourcesList: live, numeric sort, two levels, name filter
    void resourcesList() {
        // The sort values "10", "2", "5" and "3" are ordered as numbers: b(2) comes before a(10)
        // and a1(3) before a2(5). String order would put "10" first. d (sort 1) would lead, but it
        // is marked deleted.
        String a = newRes("0", "a", "10"), b = newRes("0", "b", "2"), a2 = newRes(a, "a2", "5"), a1 = newRes(a, "a1", "3");
        String d = newRes("0", "d", "1");
        jdbc.update("update sys_resources set status='1' where id=?", d);
        JSONArray l = get("/resource/getResourcesList/" + t).getJSONArray("data");
        assertEquals(List.of(b, a), ids(l, "id"));
        assertEquals(List.of(a1, a2), ids(l.getJSONObject(1).getJSONArray("childList"), "id"));
        // The name filter b+s leaves only b.
        assertEquals(List.of(b), ids(get("/resource/getResourcesList/" + t + "?resourceName=b" + s).getJSONArray("data"), "id"));
    }

    @Test // getResourceInfoById
    void resourceInfo() {
        String p = newRes("0", "p", "1"), id = newRes(p, "info", "7");
        JSONObject d = get("/resource/getResourceInfoById/" + id).getJSONObject("data");
        assertEquals(List.of(id, p, "info" + s, t, "7", "0"), List.of(d.getString("id"), d.getString("parentId"),
                d.getString("resourceName"), d.getString("resourceType"), d.getString("sort"), d.getString("status")));
        // url was never set, so it reads back null.
        assertNull(d.getString("url"));
    }

    @Test // addOrEditResourcesInfo: add, edit, unknown id
    void addEditResource() {
        String id = newRes("0", "add", "1");
        assertEquals("add" + s, q("select resource_name from sys_resources where id=?", id));
        assertEquals(0, res(id, "0", "ed" + s, "4").getIntValue("code"));
        // concat_ws reads name, sort and status in one string, such as "ed"+s+",4,0".
        assertEquals("ed" + s + ",4,0", q("select concat_ws(',',resource_name,sort,status) from sys_resources where id=?", id));
        assertEquals(NE, res("no" + s, "0", "x" + s, "1").getIntValue("code"));
        assertEquals(0, jdbc.queryForObject("select count(*) from sys_resources where resource_name=?", Integer.class, "x" + s));
    }

    @Test // delResourcesById: status '1', leaves the list
    void delResource() {
        String id = newRes("0", "del", "1"), keep = newRes("0", "keep", "2");
        assertEquals(0, get("/resource/delResourcesById/" + id).getIntValue("code"));
        assertEquals("1", q("select status from sys_resources where id=?", id));
        // After the delete, only keep remains listed.
        assertEquals(List.of(keep), ids(get("/resource/getResourcesList/" + t).getJSONArray("data"), "id"));
        assertEquals(NE, get("/resource/delResourcesById/no" + s).getIntValue("code"));
    }
}
