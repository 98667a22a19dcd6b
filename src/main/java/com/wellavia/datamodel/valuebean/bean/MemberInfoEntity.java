package com.wellavia.datamodel.valuebean.bean;

import java.io.Serializable;

/**
 * Body of the member-info update answer (UpdateMemberInfoResponseData).
 */
public class MemberInfoEntity implements Serializable {
}
