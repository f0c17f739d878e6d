/*
 * Spring Data repository for catalogs, with most methods derived from their names. A single-result
 * method returns null when nothing matches and throws when more than one row matches. Two methods
 * carry explicit queries, and one of them is native recursive SQL.
 */
package com.ai.bmg.ability_catalog.repository;

import com.ai.bmg.ability_catalog.model.AbilityCatalog;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface AbilityCatalogRepository extends JpaRepository<AbilityCatalog, Long> {

    AbilityCatalog findByCode(String code);

    AbilityCatalog findByName(String name);

    AbilityCatalog findByNameAndParentCatalogIdIsNull(String name);

    AbilityCatalog findByNameAndParentCatalogId(String name, Long parentCatalogId);

    List<AbilityCatalog> findByAbilityCatalogIdAndDataStatus(Long abilityCatalogId, String dataStatus);

    List<AbilityCatalog> findByParentCatalogIdIsNull();

    List<AbilityCatalog> findByParentCatalogIdIsNotNull();

    List<AbilityCatalog> findByParentCatalogId(Long parentCatalogId);

    List<AbilityCatalog> findByDataStatus(String dataStatus);

    /**
     * The argument is used as the LIKE pattern as given, so the caller supplies the wildcards; for
     * example "%a%" matches Payment, Card and Visa but not Shipping.
     */
    List<AbilityCatalog> findByNameLike(String name);

    @Query("select a from AbilityCatalog a where a.abilityCatalogId = ?1")
    AbilityCatalog findAbilityCatalogBycatalogId(Long catalogId);

    /**
     * Walks upward from the given catalog: the seed row has depth 0, each step joins to the
     * current row's parent and adds 1, and a null parent ends the recursion. Sorting by depth
     * descending puts the root first, so Visa gives Payment, Card, Visa.
     */
    @Query(value = "with recursive path(id, parent_id, depth) as ("
            + " select ability_catalog_id, parent_catalog_id, 0 from ability_catalog where ability_catalog_id = ?1"
            + " union all select c.ability_catalog_id, c.parent_catalog_id, p.depth + 1"
            + " from ability_catalog c join path p on c.ability_catalog_id = p.parent_id)"
            + " select a.* from ability_catalog a join path p on a.ability_catalog_id = p.id order by p.depth desc",
            nativeQuery = true)
    List<AbilityCatalog> findAllByChildrenCatalogId(Long catalogId);
}
