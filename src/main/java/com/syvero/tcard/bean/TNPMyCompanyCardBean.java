/*
 * Empty class with no fields or methods, so it carries no data.
 */
package com.syvero.tcard.bean;

public class TNPMyCompanyCardBean {
}
