package com.syvero.search.base.model;

/**
 * Data layer
 */
public interface MvpModel {

}
