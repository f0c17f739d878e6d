/*
 * Starts the Spring Boot application, whose component scan from this package picks up the entities
 * and repositories below it.
 */
package com.ai.bmg.ability_catalog;

import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;

@SpringBootApplication
public class AbilityCatalogApplication {

    public static void main(String[] args) {
        SpringApplication.run(AbilityCatalogApplication.class, args);
    }
}
