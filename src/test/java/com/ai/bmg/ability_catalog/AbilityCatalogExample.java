/*
 * Boots the full application context and drives the services by hand. It creates a root catalog
 * and a child, links abilities 101 and 102 to the child, and then prints the root's direct
 * children, the id list of its whole subtree and the per-catalog counts for those abilities.
 * Nothing here deletes rows, so each run adds new ones, and closing the context at the end shuts
 * the application down.
 */
package com.ai.bmg.ability_catalog;

import com.ai.bmg.ability_catalog.model.AbilityCatalog;
import com.ai.bmg.ability_catalog.model.CatalogAbilities;
import com.ai.bmg.ability_catalog.service.AbilityCatalogQueryService;
import com.ai.bmg.ability_catalog.service.AbilityCatalogService;

import java.util.List;

import org.springframework.boot.SpringApplication;
import org.springframework.context.ConfigurableApplicationContext;

public class AbilityCatalogExample {

    public static void main(String[] args) throws Exception {
        ConfigurableApplicationContext context = SpringApplication.run(AbilityCatalogApplication.class, args);
        AbilityCatalogService service = context.getBean(AbilityCatalogService.class);
        AbilityCatalogQueryService queryService = context.getBean(AbilityCatalogQueryService.class);
        AbilityCatalog root = service.createAbilityCatalog(null, "Payment", "PAY", "pay.png", "payment abilities");
        AbilityCatalog card = service.createAbilityCatalog(root.getAbilityCatalogId(), "Card", "CARD", "card.png", "card payments");
        for (long abilityId : new long[] {101, 102}) {
            // Only abilityId is set here; the target catalog is passed to addAbility by its id.
            CatalogAbilities link = new CatalogAbilities();
            link.setAbilityId(abilityId);
            service.addAbility(card.getAbilityCatalogId(), link);
        }
        for (AbilityCatalog child : queryService.findByParentCatalogId(root.getAbilityCatalogId())) {
            System.out.println("child of Payment: " + child.getAbilityCatalogId() + " " + child.getName());
        }
        System.out.println("subtree of Payment: " + queryService.getAllChildrenCatalog(root.getAbilityCatalogId()));
        System.out.println("catalogs of 101, 102: " + queryService.findByAbilityIdInAndGroupByAbilityCatalogIdBySql(List.of(101L, 102L)));
        context.close();
    }
}
