/*
 * Runs plain SQL through NamedParameterJdbcTemplate for three queries: per-catalog counts of link
 * rows for a set of ability ids, the ids of a catalog's whole subtree, and catalog name and code
 * per ability. Results come back as maps keyed by the column aliases, or as a list of ids.
 */
package com.ai.bmg.ability_catalog.repository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.jdbc.core.namedparam.NamedParameterJdbcTemplate;
import org.springframework.stereotype.Repository;

@Repository
public class AbilityCatalogRepositoryCustom {

    @Autowired
    private NamedParameterJdbcTemplate jdbcTemplate;

    public List<Map> findByAbilityIdInAndGroupByAbilityCatalogId(List<Long> ids) {
        return countByAbilityCatalogId("in", ids);
    }

    public List<Map> findByAbilityIdNotInAndGroupByAbilityCatalogId(List<Long> ids) {
        return countByAbilityCatalogId("not in", ids);
    }

    /**
     * The in argument is pasted into the SQL text, so only the two fixed strings from the public
     * methods reach it; :ids expands to one placeholder per list element. For example, ids 101,
     * 102, 103 with Card holding 101 and 102 and Visa holding 103 give Card→2 and Visa→1, and "not
     * in" gives Shipping→1.
     */
    private List<Map> countByAbilityCatalogId(String in, List<Long> ids) {
        return new ArrayList<>(jdbcTemplate.queryForList("select ability_catalog_id as abilityCatalogId, count(*) as abilityCount"
                + " from catalog_abilities where ability_id " + in + " (:ids) group by ability_catalog_id", Map.of("ids", ids)));
    }

    /**
     * Recursion goes downward from a seed that is the catalog itself, so the result includes the
     * given id; an unknown id yields an empty list.
     */
    public List<Long> getAllChildrenCatalog(Long catalogId) {
        return jdbcTemplate.queryForList("with recursive subtree(id) as ("
                + " select ability_catalog_id from ability_catalog where ability_catalog_id = :id"
                + " union all select c.ability_catalog_id from ability_catalog c join subtree s on c.parent_catalog_id = s.id)"
                + " select id from subtree", Map.of("id", catalogId), Long.class);
    }

    /**
     * An ability linked to several catalogs yields one map per link.
     */
    public List<Map> getCatalogInfoByAbilityIds(List<Long> ids) {
        return new ArrayList<>(jdbcTemplate.queryForList("select l.ability_id as abilityId, c.ability_catalog_id as abilityCatalogId,"
                + " c.name as name, c.code as code from catalog_abilities l"
                + " join ability_catalog c on c.ability_catalog_id = l.ability_catalog_id where l.ability_id in (:ids)", Map.of("ids", ids)));
    }
}
