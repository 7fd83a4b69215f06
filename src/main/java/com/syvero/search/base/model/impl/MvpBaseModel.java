/*
 * Empty abstract base that ties the model classes to the MvpModel interface.
 */
package com.syvero.search.base.model.impl;

import com.syvero.search.base.model.MvpModel;

public abstract class MvpBaseModel implements MvpModel {

}
