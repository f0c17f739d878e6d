/*
 * JPA entity linking one ability id to one catalog. The abilityCatalog reference writes the
 * abilityCatalogId column, and the second abilityCatalogId field maps that same column read-only
 * so that derived queries can filter by the id directly. That field has no setter and is filled
 * only when a row is loaded, so on a newly built link it stays null.
 */
package com.ai.bmg.ability_catalog.model;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;

@Entity
public class CatalogAbilities {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long catalogAbilitiesId;
    /**
     * A plain id column with no mapped relation to any ability entity.
     */
    private Long abilityId;

    @ManyToOne
    @JoinColumn(name = "abilityCatalogId")
    private AbilityCatalog abilityCatalog;

    @Column(insertable = false, updatable = false)
    private Long abilityCatalogId;
    private String dataStatus = "1";

    public Long getCatalogAbilitiesId() {
        return catalogAbilitiesId;
    }

    public void setCatalogAbilitiesId(Long catalogAbilitiesId) {
        this.catalogAbilitiesId = catalogAbilitiesId;
    }

    public Long getAbilityId() {
        return abilityId;
    }

    public void setAbilityId(Long abilityId) {
        this.abilityId = abilityId;
    }

    public AbilityCatalog getAbilityCatalog() {
        return abilityCatalog;
    }

    public void setAbilityCatalog(AbilityCatalog abilityCatalog) {
        this.abilityCatalog = abilityCatalog;
    }

    public Long getAbilityCatalogId() {
        return abilityCatalogId;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }
}
