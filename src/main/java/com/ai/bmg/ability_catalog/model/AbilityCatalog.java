/*
 * JPA entity for one node of a catalog tree, where each row points to its parent through
 * parentCatalogId and a root has a null parent. The children list reads the same parentCatalogId
 * column but never writes it, so a node is moved by setting parentCatalogId and not by editing a
 * parent's list. The catalogAbilities list owns the ability links by cascade and orphan removal,
 * so dropping a link from it deletes that link row when the change is flushed.
 */
package com.ai.bmg.ability_catalog.model;

import java.util.ArrayList;
import java.util.List;

import javax.persistence.CascadeType;
import javax.persistence.Entity;
import javax.persistence.GeneratedValue;
import javax.persistence.GenerationType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.OneToMany;

@Entity
public class AbilityCatalog {

    @Id
    @GeneratedValue(strategy = GenerationType.IDENTITY)
    private Long abilityCatalogId;
    private Long parentCatalogId;
    private String name;
    private String code;
    private String icon;
    private String description;
    /**
     * New rows start with dataStatus "1", the value the status-filtered lookups are queried with.
     */
    private String dataStatus = "1";

    /**
     * Holds the rows whose parentCatalogId equals this id; insertable and updatable are false so
     * this mapping never overwrites the column that parentCatalogId already controls.
     */
    @OneToMany
    @JoinColumn(name = "parentCatalogId", insertable = false, updatable = false)
    private List<AbilityCatalog> children = new ArrayList<>();

    /**
     * mappedBy makes CatalogAbilities.abilityCatalog the owner of the join column, so a link added
     * here without setAbilityCatalog is saved with no catalog id.
     */
    @OneToMany(mappedBy = "abilityCatalog", cascade = CascadeType.ALL, orphanRemoval = true)
    private List<CatalogAbilities> catalogAbilities = new ArrayList<>();

    public Long getAbilityCatalogId() {
        return abilityCatalogId;
    }

    public void setAbilityCatalogId(Long abilityCatalogId) {
        this.abilityCatalogId = abilityCatalogId;
    }

    public Long getParentCatalogId() {
        return parentCatalogId;
    }

    public void setParentCatalogId(Long parentCatalogId) {
        this.parentCatalogId = parentCatalogId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getDataStatus() {
        return dataStatus;
    }

    public void setDataStatus(String dataStatus) {
        this.dataStatus = dataStatus;
    }

    public List<AbilityCatalog> getChildren() {
        return children;
    }

    public void setChildren(List<AbilityCatalog> children) {
        this.children = children;
    }

    public List<CatalogAbilities> getCatalogAbilities() {
        return catalogAbilities;
    }

    public void setCatalogAbilities(List<CatalogAbilities> catalogAbilities) {
        this.catalogAbilities = catalogAbilities;
    }
}
