/*
 * Turns a CSREntity into a BouncyCastle X500NameBuilder, adding RDNs in the order C, O, OU, L, CN,
 * email, which becomes the order in the built name.
 */
package com.ixlavik.hbcc.common.ca;

import com.ixlavik.hbcc.common.utils.StringUtil;

import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

public class HBCCCACertificateHelper {
	public final X500NameBuilder nameBuilder(CSREntity caconfig) {
		X500NameBuilder nameBuilder = new X500NameBuilder();
		nameBuilder.addRDN(BCStyle.C, caconfig.getCountryCode());
		nameBuilder.addRDN(BCStyle.O, caconfig.getOrganization());
		// OU, L and email are added only when StringUtil.isEmpty rejects them; C, O and CN are
		// always added.
		if (!StringUtil.isEmpty(caconfig.getOrganizationalUnitName())) {
			nameBuilder.addRDN(BCStyle.OU,caconfig.getOrganizationalUnitName());
		}
		if (!StringUtil.isEmpty(caconfig.getLocalityName())) {
			nameBuilder.addRDN(BCStyle.L, caconfig.getLocalityName());
		}
		nameBuilder.addRDN(BCStyle.CN, caconfig.getCommonName());
		if (!StringUtil.isEmpty(caconfig.getEmailAddress())) {
			nameBuilder.addRDN(BCStyle.EmailAddress, caconfig.getEmailAddress());
		}
		return nameBuilder;
	}
}
