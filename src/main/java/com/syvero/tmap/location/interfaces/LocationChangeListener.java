/*
 * Receives each location result from ToonLocationUtil; on failure mapBean is null.
 */
package com.syvero.tmap.location.interfaces;

import com.syvero.tmap.location.beans.GpsBean;

/**
 * 定位结果：errorCode 0 为成功，此时 mapBean 为所在位置
 */
public interface LocationChangeListener {

    void mapLocation(GpsBean mapBean, int errorCode);
}
