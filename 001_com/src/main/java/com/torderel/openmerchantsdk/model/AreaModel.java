/*
 * A region's id and name, held in public fields with no accessors.
 */
package com.torderel.openmerchantsdk.model;

import java.io.Serializable;

/**
 * 地区: code and name.
 */
public class AreaModel implements Serializable {
    public String id;
    public String name;
}
