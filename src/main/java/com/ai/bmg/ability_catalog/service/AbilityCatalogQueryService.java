/*
 * Read-only lookups over ability catalogs and the links between catalogs and abilities, all
 * delegated to three injected repositories. Most methods wrap the repository result in
 * Optional.ofNullable and unwrap it again, so a null from the repository becomes a null return
 * rather than an exception, and callers must check for null. The methods from
 * getAllChildrenCatalog onward return the repository result untouched. Class-level @Transactional
 * runs each public call in a transaction, and no state is kept between calls beyond the injected
 * repositories.
 */
package com.ai.bmg.ability_catalog.service;

import com.ai.bmg.ability_catalog.model.AbilityCatalog;
import com.ai.bmg.ability_catalog.model.CatalogAbilities;
import com.ai.bmg.ability_catalog.repository.AbilityCatalogRepository;
import com.ai.bmg.ability_catalog.repository.AbilityCatalogRepositoryCustom;
import com.ai.bmg.ability_catalog.repository.CatalogAbilitiesRepository;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.transaction.Transactional;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
@Transactional
public class AbilityCatalogQueryService {

    @Autowired
    private AbilityCatalogRepository abilityCatalogRepository;
    @Autowired
    private CatalogAbilitiesRepository catalogAbilitiesRepository;

    /**
     * Custom repository behind the queries that return untyped maps or id lists; the two
     * derived-query repositories above serve the rest.
     */
    @Autowired
    private AbilityCatalogRepositoryCustom abilityCatalogRepositoryCustom;

    /**
     * Returns the catalog with the given code, or null when findByCode yields null; nothing in the
     * method itself throws, so the declared Exception can only come from the repository.
     */
    public AbilityCatalog findAbilityCatalogByCode(String code) throws Exception {
        Optional<AbilityCatalog>  abilityCatalog=Optional.ofNullable(abilityCatalogRepository.findByCode(code));
        if(abilityCatalog.isPresent())
            return abilityCatalog.get();
        return null;
    }


    /**
     * Queries by id with the data status fixed to "1" and keeps only the first element; a null or
     * empty list yields null, so id 7 with no row in status "1" returns null even if a row with
     * another status exists.
     */
    public AbilityCatalog findAbilityCatalogBySql(Long abilityCatalogId) throws Exception {
        Optional<List<AbilityCatalog>>  abilityCatalogList=Optional.ofNullable(abilityCatalogRepository.findByAbilityCatalogIdAndDataStatus(abilityCatalogId,"1"));
        if(abilityCatalogList.isPresent()){
            List<AbilityCatalog> abilityCatalogs=abilityCatalogList.get();
            if(null!=abilityCatalogs&&!abilityCatalogs.isEmpty()){
                return abilityCatalogs.get(0);
            }
        }
        return null;
    }

    /**
     * Catalogs with no parent id, returned as the repository gives them, or null if it gave null.
     */
    public  List<AbilityCatalog> findByParentAbilityCatalogIsNull() throws Exception {
        Optional<List<AbilityCatalog>>  result=Optional.ofNullable(abilityCatalogRepository.findByParentCatalogIdIsNull());
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Single-entity lookup, so the repository method decides what happens when several root
     * catalogs share a name.
     */
    public  AbilityCatalog findByNameAndParentCatalogIdIsNull(String catalogName) throws Exception {
        Optional<AbilityCatalog>  result=Optional.ofNullable(abilityCatalogRepository.findByNameAndParentCatalogIdIsNull(catalogName));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Same lookup restricted to catalogs under the given parent id.
     */
    public  AbilityCatalog findByNameAndParentCatalogId(String catalogName,Long parentCatalogId) throws Exception {
        Optional<AbilityCatalog>  result=Optional.ofNullable(abilityCatalogRepository.findByNameAndParentCatalogId(catalogName,parentCatalogId));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }
    public  List<AbilityCatalog> findByParentCatalogId(Long parentCatalogId) throws Exception{
        Optional<List<AbilityCatalog>>  result=Optional.ofNullable(abilityCatalogRepository.findByParentCatalogId(parentCatalogId));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }


    /**
     * The link row between one ability and one catalog, or null when the repository finds none.
     */
    public  CatalogAbilities findByAbilityIdAndAbilityCatalogId(Long abilityId,Long abilityCatalogId) throws Exception{
        Optional<CatalogAbilities>  result=Optional.ofNullable(catalogAbilitiesRepository.findByAbilityIdAndAbilityCatalogId(abilityId,abilityCatalogId));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Rows come back as untyped maps from the custom repository, so their keys are set by that
     * query rather than by an entity class.
     */
    public List<Map> findByAbilityIdInAndGroupByAbilityCatalogIdBySql(List<Long> ids) throws Exception {
        Optional<List<Map> > bizIdentifier=Optional.ofNullable(abilityCatalogRepositoryCustom.findByAbilityIdInAndGroupByAbilityCatalogId(ids));
        if(bizIdentifier.isPresent()){
            return bizIdentifier.get();
        }
        return null;
    }

    /**
     * Counterpart of the previous method using the NotIn query, with the same null handling.
     */
    public List<Map> findByAbilityIdNotInAndGroupByAbilityCatalogIdBySql(List<Long> ids) throws Exception {
        Optional<List<Map> > bizIdentifier=Optional.ofNullable(abilityCatalogRepositoryCustom.findByAbilityIdNotInAndGroupByAbilityCatalogId(ids));
        if(bizIdentifier.isPresent()){
            return bizIdentifier.get();
        }
        return null;
    }

    public  AbilityCatalog findByName(String name) throws Exception{
        Optional<AbilityCatalog>  result=Optional.ofNullable(abilityCatalogRepository.findByName(name));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }



    /**
     * findById already returns Optional, so only the unwrap to null is needed here.
     */
    public AbilityCatalog findAbilityCatalog(Long abilityCatalogId) throws Exception {
        Optional<AbilityCatalog>  abilityCatalog=abilityCatalogRepository.findById(abilityCatalogId);
        if(abilityCatalog.isPresent()){
            return abilityCatalog.get();
        }
        return null;
    }

    /**
     * Copies the Iterable from findAll into a new ArrayList so callers get a List; the result is
     * never null and is empty when there are no catalogs.
     */
    public List<AbilityCatalog> findAbilityCatalogs() throws Exception {
        ArrayList<AbilityCatalog> abilityCatalogs = new ArrayList<AbilityCatalog>();
        Iterable<AbilityCatalog> all = this.abilityCatalogRepository.findAll();
        for (AbilityCatalog abilityCatalog : all) {
            abilityCatalogs.add(abilityCatalog);
        }
        return abilityCatalogs;
    }



    /**
     * Single link row for an ability in the given status; the status string is passed through
     * unchanged.
     */
    public CatalogAbilities findByAbilityIdAndDataStatus(Long abilityId,String dataStatus) throws Exception{
        Optional<CatalogAbilities>  result=Optional.ofNullable(catalogAbilitiesRepository.findByAbilityIdAndDataStatus(abilityId,dataStatus));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }


    /**
     * All link rows for one catalog, or null if the repository returns null.
     */
    public List<CatalogAbilities> findCatalogAbilitiesByAbilityCatalogId(Long abilityCatalogId) throws Exception{
        Optional<List<CatalogAbilities>>  result=Optional.ofNullable(catalogAbilitiesRepository.findByAbilityCatalogId(abilityCatalogId));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    public List<CatalogAbilities> findCatalogAbilitiesByDataStatus(String dataStatus) throws Exception{
        Optional<List<CatalogAbilities>>  result=Optional.ofNullable(catalogAbilitiesRepository.findByDataStatus(dataStatus));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }



    /**
     * Catalogs in the given data status; unlike findAbilityCatalogBySql the status is chosen by
     * the caller.
     */
    public List<AbilityCatalog> findByDataStatus(String dataStatus) throws Exception{
        Optional<List<AbilityCatalog>>  result=Optional.ofNullable(abilityCatalogRepository.findByDataStatus(dataStatus));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }


    public  List<AbilityCatalog> findByParentCatalogIdIsNotNull() throws Exception {
        Optional<List<AbilityCatalog>>  result=Optional.ofNullable(abilityCatalogRepository.findByParentCatalogIdIsNotNull());
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Link rows for any of the given ability ids, or null if the repository returns null.
     */
    public List<CatalogAbilities> findByAbilityIdIn(List<Long> abilityIds) throws Exception{
        Optional<List<CatalogAbilities> >  result=Optional.ofNullable(catalogAbilitiesRepository.findByAbilityIdIn(abilityIds));
        if(result.isPresent()){
            return result.get();
        }
        return null;
    }

    /**
     * Returned straight from the custom repository, so a null result reaches the caller unchanged.
     */
    public List<Long> getAllChildrenCatalog(Long catalogId) throws Exception{
        return abilityCatalogRepositoryCustom.getAllChildrenCatalog(catalogId);
    }

    public List<Long> getAbilityIdsByCatalogIdIn(List<Long> catalogIds) throws Exception{
        return catalogAbilitiesRepository.getAbilityIdsByCatalogIdIn(catalogIds);
    }

    public List<Map> getCatalogInfoByAbilityIds(List<Long> abilityIds) throws Exception{
        return abilityCatalogRepositoryCustom.getCatalogInfoByAbilityIds(abilityIds);
    }

    public List<AbilityCatalog> findAllByChildrenCatalogId(Long catalogId) throws Exception{
        return abilityCatalogRepository.findAllByChildrenCatalogId(catalogId);
    }
    public AbilityCatalog findAbilityCatalogBycatalogId(Long catalogId) throws Exception{
        return abilityCatalogRepository.findAbilityCatalogBycatalogId(catalogId);
    }
     /**
      * The name goes unchanged to findByNameLike.
      */
     public List<AbilityCatalog> findAbilityCatalogByName(String catalogName) throws Exception{
        return abilityCatalogRepository.findByNameLike(catalogName);
    }
}
