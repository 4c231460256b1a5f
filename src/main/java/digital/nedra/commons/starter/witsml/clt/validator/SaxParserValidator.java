/*
 * Contract with one method that validates a given WITSML string and returns nothing.
 */
package digital.nedra.commons.starter.witsml.clt.validator;

public interface SaxParserValidator {

    void validate(String witsmlString);
}
