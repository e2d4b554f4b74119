package com.torderel.openmerchantsdk.model;

import java.io.Serializable;
import java.util.List;

/**
 * Flag fields hold "0" or "1" as strings, not booleans.
 */
public class ConfigModel implements Serializable{
	public List<String> areaMcht;
	public String noLicNoAble;    //三证合一  0：否  1：是
	public String agentSettleAble;//无法开户功能 0：否  1：是
}
