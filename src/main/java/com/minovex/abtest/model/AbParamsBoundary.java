/*
 * Limits an experiment to a list of countries.
 */
package com.minovex.abtest.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Where an experiment applies: the countries, none meaning every country.
 */
public class AbParamsBoundary {
    /**
     * Starts as an empty list rather than null.
     */
    private List<String> countries = new ArrayList<>();

    public List<String> getCountries() {
        return countries;
    }
}
