/*
 * Integration tests that boot the Spring context and check the catalog service and the query
 * service against the database. Each test starts from the tree built in makeTree, and the
 * class-level @Sql clears both tables after each test method. The tree is Payment > Card > Visa
 * plus a separate root Shipping, with abilities 101 and 102 on Card, 103 on Visa and 201 on
 * Shipping, and the expected values below follow from that layout.
 */
package com.ai.bmg.ability_catalog;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.ai.abc.exception.BusinessObjectNotFoundException;
import com.ai.bmg.ability_catalog.model.AbilityCatalog;
import com.ai.bmg.ability_catalog.model.CatalogAbilities;
import com.ai.bmg.ability_catalog.service.AbilityCatalogQueryService;
import com.ai.bmg.ability_catalog.service.AbilityCatalogService;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.jdbc.Sql;

/**
 * Links are deleted before catalogs because catalog_abilities refers to ability_catalog. A delete
 * does not restart generated ids, so the tests compare against the ids held in the fields and
 * never against fixed numbers.
 */
@SpringBootTest
@Sql(executionPhase = Sql.ExecutionPhase.AFTER_TEST_METHOD, statements = {"delete from catalog_abilities", "delete from ability_catalog"})
class AbilityCatalogJobsTest {

    @Autowired
    private AbilityCatalogService service;
    @Autowired
    private AbilityCatalogQueryService query;

    private AbilityCatalog payment;
    private AbilityCatalog card;
    private AbilityCatalog visa;
    private AbilityCatalog shipping;

    @BeforeEach
    void makeTree() throws Exception {
        payment = service.createAbilityCatalog(null, "Payment", "PAY", null, "payment abilities");
        card = service.createAbilityCatalog(payment.getAbilityCatalogId(), "Card", "CARD", null, null);
        visa = service.createAbilityCatalog(card.getAbilityCatalogId(), "Visa", "VISA", null, null);
        // The parent is given as 0L, yet createAndSaveCatalog expects Shipping to have a null
        // parent, so the service must treat 0 as having no parent.
        shipping = service.createAbilityCatalog(0L, "Shipping", "SHIP", null, null);
        service.addAbility(card.getAbilityCatalogId(), link(101));
        service.addAbility(card.getAbilityCatalogId(), link(102));
        service.addAbility(visa.getAbilityCatalogId(), link(103));
        service.addAbility(shipping.getAbilityCatalogId(), link(201));
    }

    @Test
    void createAndSaveCatalog() throws Exception {
        assertNull(payment.getParentCatalogId());
        assertNull(shipping.getParentCatalogId());
        assertEquals(payment.getAbilityCatalogId(), card.getParentCatalogId());
        assertEquals("payment abilities", query.findAbilityCatalog(payment.getAbilityCatalogId()).getDescription());
        // The rename is checked by reloading through the query service, not by reading the local
        // object.
        card.setName("Cards");
        service.saveAbilityCatalog(card);
        assertEquals("Cards", query.findAbilityCatalog(card.getAbilityCatalogId()).getName());
    }

    @Test
    void attachAbilities() throws Exception {
        assertEquals(Set.of(101L, 102L), abilityIds(query.findCatalogAbilitiesByAbilityCatalogId(card.getAbilityCatalogId())));
        // Both save paths set the catalog on the link itself, since that side owns the join
        // column; the expected set also holds 201 from makeTree.
        CatalogAbilities one = link(202);
        one.setAbilityCatalog(shipping);
        service.saveCatalogAbilities(one);
        CatalogAbilities two = link(203);
        two.setAbilityCatalog(shipping);
        service.saveBatchCatalogAbilities(List.of(two));
        assertEquals(Set.of(201L, 202L, 203L), abilityIds(query.findCatalogAbilitiesByAbilityCatalogId(shipping.getAbilityCatalogId())));
    }

    @Test
    void detachAbility() throws Exception {
        // Looks up the link by ability and catalog to get the link's own id, which
        // deleteCatalogAbilities takes in place of the ability id.
        CatalogAbilities link = query.findByAbilityIdAndAbilityCatalogId(101L, card.getAbilityCatalogId());
        service.deleteCatalogAbilities(card.getAbilityCatalogId(), link.getCatalogAbilitiesId());
        assertEquals(Set.of(102L), abilityIds(query.findCatalogAbilitiesByAbilityCatalogId(card.getAbilityCatalogId())));
    }

    @Test
    void deleteCatalogWithSubtreeAndLinks() throws Exception {
        // Deleting the root must also remove Card, Visa and the links 101, 102 and 103, leaving
        // only Shipping and its link 201.
        service.deleteAbilityCatalog(payment.getAbilityCatalogId());
        assertEquals(List.of("Shipping"), names(query.findAbilityCatalogs()));
        assertEquals(Set.of(201L), abilityIds(query.findCatalogAbilitiesByDataStatus("1")));
    }

    @Test
    void unknownCatalogIsNotFound() {
        // Mutating calls given an id outside the tree must throw, whereas the lookups in
        // lookUpOneCatalog return null for the same id.
        assertThrows(BusinessObjectNotFoundException.class, () -> service.addAbility(999L, link(101)));
        assertThrows(BusinessObjectNotFoundException.class, () -> service.deleteCatalogAbilities(999L, 1L));
        assertThrows(BusinessObjectNotFoundException.class, () -> service.deleteAbilityCatalog(999L));
    }

    @Test
    void lookUpOneCatalog() throws Exception {
        Long id = card.getAbilityCatalogId();
        // Five lookups by id, code and name must all resolve to the same Card row.
        assertEquals(List.of("Card", "Card", "Card", "Card", "Card"), names(List.of(query.findAbilityCatalog(id),
                query.findAbilityCatalogBycatalogId(id), query.findAbilityCatalogBySql(id),
                query.findAbilityCatalogByCode("CARD"), query.findByName("Card"))));
        assertNull(query.findAbilityCatalog(999L));
        assertNull(query.findAbilityCatalogByCode("NONE"));
    }

    @Test
    void lookUpBySqlSkipsInvalidCatalog() throws Exception {
        // With Card at status "0", findByDataStatus("1") still returns its child Visa, so status
        // applies per row and is not inherited.
        card.setDataStatus("0");
        service.saveAbilityCatalog(card);
        assertNull(query.findAbilityCatalogBySql(card.getAbilityCatalogId()));
        assertEquals(Set.of("Payment", "Visa", "Shipping"), Set.copyOf(names(query.findByDataStatus("1"))));
    }

    @Test
    void walkTree() throws Exception {
        // Roots are the rows with a null parent, and all other rows count as non-roots whatever
        // their depth.
        assertEquals(Set.of("Payment", "Shipping"), Set.copyOf(names(query.findByParentAbilityCatalogIsNull())));
        assertEquals(Set.of("Card", "Visa"), Set.copyOf(names(query.findByParentCatalogIdIsNotNull())));
        assertEquals(List.of("Card"), names(query.findByParentCatalogId(payment.getAbilityCatalogId())));
        assertEquals(payment.getAbilityCatalogId(), query.findByNameAndParentCatalogIdIsNull("Payment").getAbilityCatalogId());
        assertEquals(visa.getAbilityCatalogId(), query.findByNameAndParentCatalogId("Visa", card.getAbilityCatalogId()).getAbilityCatalogId());
    }

    @Test
    void subtreeAndPathToRoot() throws Exception {
        // The subtree includes the start node and excludes the other root, Shipping; it is
        // compared as a set because the recursive query sets no order.
        assertEquals(Set.of(payment.getAbilityCatalogId(), card.getAbilityCatalogId(), visa.getAbilityCatalogId()),
                Set.copyOf(query.getAllChildrenCatalog(payment.getAbilityCatalogId())));
        // The path to the root is ordered with the root first, so it is compared as a List.
        assertEquals(List.of("Payment", "Card", "Visa"), names(query.findAllByChildrenCatalogId(visa.getAbilityCatalogId())));
    }

    @Test
    void listAndSearchCatalogs() throws Exception {
        assertEquals(4, query.findAbilityCatalogs().size());
        // "Shipping" contains no "a", so only the other three names match.
        assertEquals(Set.of("Payment", "Card", "Visa"), Set.copyOf(names(query.findAbilityCatalogByName("%a%"))));
    }

    @Test
    void queryAbilityLinks() throws Exception {
        assertEquals(visa.getAbilityCatalogId(), query.findByAbilityIdAndDataStatus(103L, "1").getAbilityCatalogId());
        // 103 is linked only to Visa, so pairing it with Card finds nothing.
        assertNull(query.findByAbilityIdAndAbilityCatalogId(103L, card.getAbilityCatalogId()));
        assertEquals(Set.of(101L, 102L, 103L, 201L), abilityIds(query.findCatalogAbilitiesByDataStatus("1")));
        assertEquals(Set.of(101L, 201L), abilityIds(query.findByAbilityIdIn(List.of(101L, 201L))));
        assertEquals(Set.of(101L, 102L, 103L), Set.copyOf(query.getAbilityIdsByCatalogIdIn(List.of(card.getAbilityCatalogId(), visa.getAbilityCatalogId()))));
    }

    @Test
    void catalogFiguresForAbilities() throws Exception {
        List<Long> ids = List.of(101L, 102L, 103L);
        // Payment has no direct links, so it gets no row; Card holds two of the three ids and Visa
        // one, and the "not in" side counts only Shipping's 201.
        assertEquals(Map.of(card.getAbilityCatalogId(), 2L, visa.getAbilityCatalogId(), 1L), figures(query.findByAbilityIdInAndGroupByAbilityCatalogIdBySql(ids)));
        assertEquals(Map.of(shipping.getAbilityCatalogId(), 1L), figures(query.findByAbilityIdNotInAndGroupByAbilityCatalogIdBySql(ids)));
        // get(0) is safe here because 103 has exactly one link.
        Map info = query.getCatalogInfoByAbilityIds(List.of(103L)).get(0);
        assertEquals(List.of(103L, visa.getAbilityCatalogId(), "Visa", "VISA"),
                List.of(info.get("abilityId"), info.get("abilityCatalogId"), info.get("name"), info.get("code")));
    }

    private CatalogAbilities link(long abilityId) {
        CatalogAbilities link = new CatalogAbilities();
        link.setAbilityId(abilityId);
        return link;
    }

    private Set<Long> abilityIds(List<CatalogAbilities> links) {
        return links.stream().map(CatalogAbilities::getAbilityId).collect(Collectors.toSet());
    }

    private List<String> names(List<AbilityCatalog> catalogs) {
        return catalogs.stream().map(AbilityCatalog::getName).collect(Collectors.toList());
    }

    // Turns the count rows into a catalogId-to-count map; the expected maps use Long values, so
    // the types the driver returns must match for equals to pass.
    private Map<Object, Object> figures(List<Map> rows) {
        Map<Object, Object> figures = new HashMap<>();
        rows.forEach(row -> figures.put(row.get("abilityCatalogId"), row.get("abilityCount")));
        return figures;
    }
}
