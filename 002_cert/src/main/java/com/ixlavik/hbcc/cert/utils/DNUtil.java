/*
 * Turns subject data into Bouncy Castle X500Names in two ways. From an Entity it always adds CN,
 * C, O and OU, and adds L, email and business category only when they are non-empty. From a DN
 * string it scans key=value pairs with a regular expression. formatBusinessCategory reduces a
 * category to one of four letters before it is added.
 */
package com.ixlavik.hbcc.cert.utils;

import com.ixlavik.hbcc.cert.entity.Entity;
import com.ixlavik.hbcc.common.utils.StringUtil;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x500.X500NameBuilder;
import org.bouncycastle.asn1.x500.style.BCStyle;

/**
 * DN utils
 */
public class DNUtil {

    /**
     * The four category codes formatBusinessCategory returns; as compile-time constants they also
     * serve as its switch labels.
     */
    private static final String A = "A";
    private static final String B = "B";
    private static final String C = "C";
    private static final String Z = "Z";

    /**
     * matches DN attributes like C=CN, ST=..., L=..., O=..., OU=..., CN=..., OID.2.5.4.15=A
     */
    private static Pattern cadnPattern =
            Pattern.compile("\\s*(C|ST|L|O|OU|CN|OID\\.2\\.5\\.4\\.15)\\s*=\\s*(((?!,).)*)", Pattern.CASE_INSENSITIVE);


    // ~ =========================cert common dn========================
    /**
     * build subject DN from entity
     */
    public static X500Name buildSubjectDN(Entity entity) {
        // RDNs are added in the order CN, C, O, OU, then the optional ones, and the built name
        // keeps that order.
        X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);

        // These four are added without an empty check; SMCertGen's validation checks only CN, O
        // and OU for emptiness before calling this.
        builder.addRDN(BCStyle.CN, entity.getCommonName());
        builder.addRDN(BCStyle.C, entity.getCountryCode());
        builder.addRDN(BCStyle.O, entity.getCompanyName());
        builder.addRDN(BCStyle.OU, entity.getOrgName());
        
        if (!StringUtil.isEmpty(entity.getLocaltion()))
        {
            builder.addRDN(BCStyle.L, entity.getLocaltion());
        }
        if (!StringUtil.isEmpty(entity.getEmail()))
        {
            builder.addRDN(BCStyle.EmailAddress, entity.getEmail());
        }
        if (!StringUtil.isEmpty(entity.getBusinessCategory()))
        {
            // Any non-empty value other than a, b, c or z, in any case, is stored as A.
            builder.addRDN(BCStyle.BUSINESS_CATEGORY, formatBusinessCategory(entity.getBusinessCategory()));
        }
        return builder.build();
    }
    
    /**
     * build subject DN from a DN string
     */
    public static X500Name buildSubjectDN(String subjectDnString) {
        // A null or empty string gives an X500Name with no attributes, not an exception.
        if (!StringUtil.isEmpty(subjectDnString))
        {
            X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);

            // Group 1 is the key, and group 2 is everything after '=' and optional spaces up to,
            // but not including, the next comma; spaces before that comma stay in the value. For
            // "CN=root, O=Org, C=CN" find yields (CN,root), (O,Org), (C,CN). A value containing a
            // comma, even an escaped one, is cut at that comma.
            Matcher matcher = cadnPattern.matcher(subjectDnString);

            // Keys match in any case, as in the branches below. ST matches but has no branch
            // below, so it is dropped.
            while (matcher.find()) {
                if ("C".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.C, matcher.group(2));
                }
                else if ("CN".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.CN, matcher.group(2));
                }
                else if ("O".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.O, matcher.group(2));
                }
                else if ("OU".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.OU, matcher.group(2));
                }
                else if ("L".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.L, matcher.group(2));
                }
                else if ("OID.2.5.4.15".equalsIgnoreCase(matcher.group(1)))
                {
                    builder.addRDN(BCStyle.BUSINESS_CATEGORY, matcher.group(2));
                }
            }
            // Attributes keep the order in which they appear in the string.
            return builder.build();
        }
        else
        {
            X500NameBuilder builder = new X500NameBuilder(BCStyle.INSTANCE);
            return builder.build();
        }
    }

    /**
     * check businessCatgory
     * 
     * @param category
     * @return A, B, C or Z (A when unknown), null when empty
     */
    public static String formatBusinessCategory(String category) {
        // Returns null for null or empty input; buildSubjectDN(Entity) only calls this with a
        // non-empty value.
        if (StringUtil.isEmpty(category))
            return null;
        // Matching is on the upper-cased input, so "b" gives B; the result is always one of the
        // four constants, e.g. "x" or "AB" gives A.
        switch (category.toUpperCase()) {
            case A:
                return A;
            case B:
                return B;
            case Z:
                return Z;
            case C:
                return C;
            default:
                return A;
        }
    }
}
