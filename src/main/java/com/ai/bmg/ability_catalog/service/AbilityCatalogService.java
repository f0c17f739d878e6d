/*
 * Write operations for ability catalogs and their ability links: plain saves, creation from
 * individual fields, adding and removing links through the owning catalog, and recursive deletion
 * of a catalog subtree. Links are added and removed by loading the parent catalog, changing its
 * member collection through ModelMemberUtil and saving the parent. Each lookup by catalog id
 * throws BusinessObjectNotFoundException when the id is absent. Class-level @Transactional wraps
 * each public call, so the recursive delete runs inside the outermost call's transaction.
 */
package com.ai.bmg.ability_catalog.service;

import com.ai.abc.exception.BaseException;
import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.abc.util.ModelMemberUtil;
import com.ai.bmg.ability_catalog.model.AbilityCatalog;
import com.ai.bmg.ability_catalog.model.CatalogAbilities;
import com.ai.bmg.ability_catalog.repository.AbilityCatalogRepository;
import com.ai.bmg.ability_catalog.repository.CatalogAbilitiesRepository;

import java.util.List;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class AbilityCatalogService {

    @Autowired
    private AbilityCatalogRepository abilityCatalogRepository;
    @Autowired
    private CatalogAbilitiesRepository catalogAbilitiesRepository;
    /**
     * Saves as given and returns the repository's result; with JPA that returned instance is the
     * managed one, so callers should use it instead of the argument.
     */
    public AbilityCatalog saveAbilityCatalog(AbilityCatalog abilityCatalog) throws Exception {
        return abilityCatalogRepository.save(abilityCatalog);
    }
    public CatalogAbilities saveCatalogAbilities(CatalogAbilities catalogAbilities) throws Exception{
        return catalogAbilitiesRepository.save(catalogAbilities);
    }

    /**
     * Saves every element in one saveAll call; the saved instances it returns are discarded.
     */
    public void saveBatchCatalogAbilities(List<CatalogAbilities> catalogAbilitiesList) throws Exception{
        catalogAbilitiesRepository.saveAll(catalogAbilitiesList);
    }


    /**
     * Builds a new catalog from the fields and saves it; nothing here throws BaseException itself,
     * so only the save can fail.
     */
    public AbilityCatalog createAbilityCatalog(Long parentAbilityCatalogId,
        String name,
        String code,
        String icon,
        String description) throws BaseException{
        AbilityCatalog abilityCatalog = new AbilityCatalog();
        // Only a positive parent id is set, so null, 0 or -3 all leave the parent unset and the
        // new catalog is saved without a parent.
        if(null!=parentAbilityCatalogId && parentAbilityCatalogId>0){
            abilityCatalog.setParentCatalogId(parentAbilityCatalogId);
        }
        abilityCatalog.setName(name);
        abilityCatalog.setCode(code);
        abilityCatalog.setIcon(icon);
        abilityCatalog.setDescription(description);
        return abilityCatalogRepository.save(abilityCatalog);
    }

    /**
     * Sets the link's back reference to the catalog before handing it to
     * ModelMemberUtil.createMember, then saves the catalog rather than the link itself.
     */
    public void addAbility(Long abilityCatalogId, CatalogAbilities catalogAbilities) throws Exception {
        Optional<AbilityCatalog>  mainObjOptional = abilityCatalogRepository.findById(abilityCatalogId);
        if(!mainObjOptional.isPresent()){
            throw new BusinessObjectNotFoundException(AbilityCatalog.class.getName(), String.valueOf(abilityCatalogId));
        }
        AbilityCatalog mainObj = mainObjOptional.get();
        catalogAbilities.setAbilityCatalog(mainObj);
        ModelMemberUtil.<AbilityCatalog>createMember(mainObj, "com.ai.bmg.ability_catalog.model.CatalogAbilities", catalogAbilities);
        abilityCatalogRepository.save(mainObj);
    }


    /**
     * Deletes depth first, children before their parent: for A with child B and grandchild C, C
     * goes first, then B, then A. Each recursive call reloads the child by id and throws if it is
     * gone, so the whole delete fails at the first missing child.
     */
    public void deleteAbilityCatalog(Long abilityCatalogId) throws Exception {
        Optional<AbilityCatalog> mainObjOptional = abilityCatalogRepository.findById(abilityCatalogId);
        if(!mainObjOptional.isPresent()){
            throw new BusinessObjectNotFoundException(AbilityCatalog.class.getName(), String.valueOf(abilityCatalogId));
        }
        AbilityCatalog mainObj = mainObjOptional.get();
        List<AbilityCatalog> children = mainObj.getChildren();
        if(null != children && !children.isEmpty()) {
            for (AbilityCatalog child : children) {
                deleteAbilityCatalog(child.getAbilityCatalogId());
            }
        }
        // Reached only after every descendant has been deleted.
        abilityCatalogRepository.deleteById(abilityCatalogId);
    }

    public void deleteCatalogAbilities(Long abilityCatalogId, Long catalogAbilitiesId) throws Exception {
        Optional<AbilityCatalog> mainObjOptional = abilityCatalogRepository.findById(abilityCatalogId);
        if(!mainObjOptional.isPresent()){
            throw new BusinessObjectNotFoundException(AbilityCatalog.class.getName(), String.valueOf(abilityCatalogId));
        }
        AbilityCatalog mainObj = mainObjOptional.get();
        // deleteMember locates the link by its catalogAbilitiesId field and returns the updated
        // catalog, which replaces mainObj so that the save below writes the change.
        mainObj = ModelMemberUtil.<AbilityCatalog>deleteMember(mainObj, "com.ai.bmg.ability_catalog.model.CatalogAbilities", "catalogAbilitiesId", catalogAbilitiesId);
        abilityCatalogRepository.save(mainObj);
    }
}
