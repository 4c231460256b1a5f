/*
 * Shared strings: the SOAP action, authorization header prefixes, token request form field names
 * and the auth path.
 */
package digital.nedra.commons.starter.witsml.clt.constant;

import lombok.experimental.UtilityClass;

@UtilityClass
public class ConstantMessages {

    public static final String SOAP_ACTION =
        "http://www.witsml.org/action/120/Store.WMLS_GetFromStore";
    /**
     * The trailing space lets a credential be appended directly, as in BEARER_PLACEHOLDER + token.
     */
    public static final String BASIC_PLACEHOLDER = "Basic ";
    public static final String BEARER_PLACEHOLDER = "Bearer ";

    public static final String USERNAME_PLACEHOLDER = "username";
    public static final String PASSWORD_PLACEHOLDER = "password";
    public static final String GRANTTYPE_PLACEHOLDER = "grant_type";

    public static final String AUTH_URI = "/auth";
}
