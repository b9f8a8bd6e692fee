/*
 * Exercises the department, dictionary, district and system-parameter endpoints against the
 * database through the inherited get, post and jdbc helpers. Every department name, dictionary
 * type, parameter and district row this class creates carries the random suffix T, and cleanUp
 * deletes rows by that suffix after each test. The dept helper posts a department and returns its
 * new id. find searches the JSON trees that the tree endpoints answer. list and ids turn the paged
 * list endpoint into a set of ids, so tests compare membership rather than order.
 */
package com.alrato.authority;

import static org.junit.jupiter.api.Assertions.*;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alrato.authority.model.SysParam;
import com.alrato.authority.service.SysParamService;
import com.alrato.common.enums.ResultEnum;
import java.util.*;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

class OrgDictDistrictTest extends ApiTestBase {
    /**
     * The first eight characters of a random UUID are hex digits; the field is static, so every
     * test in one run shares the same suffix.
     */
    static final String T = UUID.randomUUID().toString().substring(0, 8);
    static final int OK = ResultEnum.SUCCESS.getCode(), NOT_EXIST = ResultEnum.NOT_EXIST.getCode();

    @Autowired
    SysParamService sysParamService;

    @AfterEach
    void cleanUp() {
        // The pattern is a substring match, so it also catches departments renamed in a test, such
        // as "ren"+T.
        jdbc.update("delete from sys_dept where full_name like ?", "%" + T + "%");
        jdbc.update("delete from sys_dict where dict_type_id=?", "dt" + T);
        jdbc.update("delete from sys_dict_type where dict_type_id=?", "dt" + T);
        jdbc.update("delete from sys_param where name=?", "p" + T);
        // Counties go before their city and cities before their province, so no removed parent is
        // still referred to by a remaining child row.
        jdbc.update("delete from county where cityid=?", "c" + T);
        jdbc.update("delete from city where id=?", "c" + T);
        jdbc.update("delete from province where id=?", "p" + T);
    }

    /**
     * The caller builds parentIds as the bracketed ancestor chain, such as "[0],[a]". T is
     * appended to the name, and the response text becomes the assertion message if the add fails.
     */
    private String dept(Object parentId, String parentIds, String name) {
        Map<String, Object> f = new HashMap<>();
        f.put("parentId", parentId);
        f.put("parentIds", parentIds);
        f.put("fullName", name + T);
        JSONObject r = post("/dept/addOrEditDeptInfo", f);
        assertEquals(OK, r.getIntValue("code"), r.toString());
        return r.getJSONObject("data").getString("id");
    }

    /**
     * Searches depth-first. With deep set, the children are searched before the node's own id is
     * checked, but a match on the node itself still wins. With deep false, only the given level is
     * searched.
     */
    private static JSONObject find(JSONArray nodes, String id, boolean deep) {
        for (Object o : nodes) {
            JSONObject n = (JSONObject) o, c = deep && n.getJSONArray("children") != null ? find(n.getJSONArray("children"), id, true) : null;
            if (id.equals(n.getString("id"))) return n;
            if (c != null) return c;
        }
        return null;
    }

    private JSONObject list(String query) {
        return get("/dept/getSysDeptList?" + query).getJSONObject("data");
    }

    /**
     * A set is used so the order of pageData doesn't matter.
     */
    private Set<String> ids(JSONObject page) {
        Set<String> s = new HashSet<>();
        page.getJSONArray("pageData").forEach(o -> s.add(((JSONObject) o).getString("id")));
        return s;
    }

    // Insert gets a database id; get by id reads it; an edit keeps the fields left out; unknown id is NOT_EXIST
    @Test
    void addGetEditDept() {
        String id = dept(0, "[0]", "top");
        JSONObject d = get("/dept/getDeptInfoById/" + id).getJSONObject("data");
        assertEquals("top" + T, d.getString("fullName"));
        assertEquals("[0]", d.getString("parentIds"));
        // A new department reads back status "0"; treeAndDelete shows that deletion turns it into
        // "1".
        assertEquals("0", d.getString("status"));
        // The edit sends only id and fullName; the reads below prove that parentIds, parentId,
        // status and createTime are kept.
        JSONObject r = post("/dept/addOrEditDeptInfo", Map.of("id", Integer.valueOf(id), "fullName", "ren" + T));
        assertEquals(OK, r.getIntValue("code"), r.toString());
        d = get("/dept/getDeptInfoById/" + id).getJSONObject("data");
        assertEquals("ren" + T, d.getString("fullName"));
        assertEquals("[0]", d.getString("parentIds"));
        assertEquals(0, d.getIntValue("parentId"));
        assertEquals("0", d.getString("status"));
        assertNotNull(d.get("createTime"));
        assertEquals(NOT_EXIST, post("/dept/addOrEditDeptInfo", Map.of("id", Integer.MAX_VALUE, "fullName", "x" + T)).getIntValue("code"));
    }

    // The tree nests live departments by parentId; a deleted one leaves it; unknown id on delete is NOT_EXIST
    @Test
    void treeAndDelete() {
        // Builds a three-level chain a→b→c, where each parentIds value extends its parent's chain.
        String a = dept(0, "[0]", "A"), b = dept(a, "[0],[" + a + "]", "B"), c = dept(b, "[0],[" + a + "],[" + b + "]", "C");
        JSONObject na = find(get("/dept/getDeptInfoTree").getJSONArray("data"), a, false);
        assertEquals("0", na.getString("parentId"));
        assertEquals("A" + T, na.getString("fullName"));
        JSONObject nb = find(na.getJSONArray("children"), b, false);
        assertEquals(a, nb.getString("parentId"));
        // Only b sits directly under a; c must appear under b, not beside it.
        assertEquals(1, na.getJSONArray("children").size());
        assertEquals(b, find(nb.getJSONArray("children"), c, false).getString("parentId"));
        assertEquals(OK, get("/dept/delDeptInfoById/" + c).getIntValue("code"));
        // The search is deep because c would sit two levels down.
        assertNull(find(get("/dept/getDeptInfoTree").getJSONArray("data"), c, true));
        // Deletion is soft: the row stays readable by id, with status "1".
        assertEquals("1", get("/dept/getDeptInfoById/" + c).getJSONObject("data").getString("status"));
        assertEquals(NOT_EXIST, get("/dept/delDeptInfoById/" + Integer.MAX_VALUE).getIntValue("code"));
    }

    // The list filters by deptId (every depth) and deptName, pages, counts, and drops deleted ones
    @Test
    void deptList() {
        String a = dept(0, "[0]", "LA"), b = dept(a, "[0],[" + a + "]", "LB"), c = dept(b, "[0],[" + a + "],[" + b + "]", "LC");
        String d = dept(0, "[0]", "LD");
        // Filtering by deptId returns descendants at every depth but not a itself, and not the
        // unrelated root d. A size of 50 keeps paging from cutting the result.
        assertEquals(Set.of(b, c), ids(list("deptId=" + a + "&size=50")));
        // Every fullName ends in T, so this name filter matches all four departments.
        assertEquals(Set.of(a, b, c, d), ids(list("deptName=" + T)));
        JSONObject p = list("deptName=LB" + T + "&deptId=" + a);
        assertEquals(Set.of(b), ids(p));
        assertEquals(1, p.getIntValue("total"));
        // Four matches with size 3 leave one row on page 2, while total still counts all 4.
        p = list("deptName=" + T + "&page=2&size=3");
        assertEquals(4, p.getIntValue("total"));
        assertEquals(1, p.getJSONArray("pageData").size());
        get("/dept/delDeptInfoById/" + c);
        // After c is deleted, only b remains under a.
        p = list("deptId=" + a);
        assertEquals(Set.of(b), ids(p));
        assertEquals(1, p.getIntValue("total"));
    }

    // The dictionary answers the entries of the type with that code only
    @Test
    void dictByTypeCode() {
        // The second value is the code that the endpoint is queried by below.
        jdbc.update("insert into sys_dict_type values(?,?,?)", "dt" + T, "code" + T, "n");
        jdbc.update("insert into sys_dict values(?,?,?,?),(?,?,?,?)", "d1" + T, "dt" + T, "one", "1", "d2" + T, "dt" + T, "two", "2");
        JSONArray a = get("/dict/getSysDictByDictTypeCode/code" + T).getJSONArray("data");
        Map<String, String> m = new HashMap<>();
        a.forEach(o -> m.put(((JSONObject) o).getString("name"), ((JSONObject) o).getString("value")));
        assertEquals(Map.of("one", "1", "two", "2"), m);
        assertEquals("dt" + T, a.getJSONObject(0).getString("dictTypeId"));
        // An unknown code answers NOT_EXIST rather than an empty list.
        assertEquals(NOT_EXIST, get("/dict/getSysDictByDictTypeCode/none" + T).getIntValue("code"));
    }

    // Provinces hold their cities, cities their counties, each with its level and father
    @Test
    void districtTree() {
        // Provinces have no father column; the tree reports fatherId "0" and treeLevel "1" for
        // them.
        jdbc.update("insert into province values(?,?)", "p" + T, "Prov");
        jdbc.update("insert into city values(?,?,?)", "c" + T, "City", "p" + T);
        jdbc.update("insert into county values(?,?,?),(?,?,?)", "k1" + T, "K1", "c" + T, "k2" + T, "K2", "c" + T);
        JSONObject p = find(get("/district/getDistrictData").getJSONArray("data"), "p" + T, false);
        assertEquals(List.of("0", "Prov", "1"), List.of(p.getString("fatherId"), p.getString("label"), p.getString("treeLevel")));
        JSONArray cities = p.getJSONArray("children");
        assertEquals(1, cities.size());
        JSONObject c = cities.getJSONObject(0);
        assertEquals(List.of("c" + T, "p" + T, "City", "2"), List.of(c.getString("id"), c.getString("fatherId"), c.getString("label"), c.getString("treeLevel")));
        JSONArray k = c.getJSONArray("children");
        assertEquals(2, k.size());
        // Counties sit at level 3, with their city as father.
        assertEquals(List.of("c" + T, "3"), List.of(find(k, "k1" + T, false).getString("fatherId"), find(k, "k2" + T, false).getString("treeLevel")));
        assertEquals("K2", find(k, "k2" + T, false).getString("label"));
    }

    // selectByName answers the sys_param row of that name
    @Test
    void paramByName() {
        jdbc.update("insert into sys_param(name,value) values(?,?)", "p" + T, "v" + T);
        SysParam p = sysParamService.selectByName("p" + T);
        assertEquals("v" + T, p.getValue());
        // Only name and value are inserted; the id the service returns must match the one the
        // database generated.
        assertEquals(jdbc.queryForObject("select id from sys_param where name=?", Integer.class, "p" + T), p.getId());
    }
}
