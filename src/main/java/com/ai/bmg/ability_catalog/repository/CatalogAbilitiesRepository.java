/*
 * Spring Data repository for ability-to-catalog links; the catalog filters use the read-only
 * abilityCatalogId field instead of the association.
 */
package com.ai.bmg.ability_catalog.repository;

import com.ai.bmg.ability_catalog.model.CatalogAbilities;

import java.util.List;

import org.springframework.data.jpa.repository.JpaRepository;
import org.springframework.data.jpa.repository.Query;

public interface CatalogAbilitiesRepository extends JpaRepository<CatalogAbilities, Long> {

    CatalogAbilities findByAbilityIdAndAbilityCatalogId(Long abilityId, Long abilityCatalogId);

    /**
     * Returns one link and throws if the ability has several links with that status.
     */
    CatalogAbilities findByAbilityIdAndDataStatus(Long abilityId, String dataStatus);

    List<CatalogAbilities> findByAbilityCatalogId(Long abilityCatalogId);

    List<CatalogAbilities> findByDataStatus(String dataStatus);

    List<CatalogAbilities> findByAbilityIdIn(List<Long> abilityIds);

    /**
     * distinct collapses an ability linked to several of the given catalogs into one id.
     */
    @Query("select distinct c.abilityId from CatalogAbilities c where c.abilityCatalogId in ?1")
    List<Long> getAbilityIdsByCatalogIdIn(List<Long> catalogIds);
}
