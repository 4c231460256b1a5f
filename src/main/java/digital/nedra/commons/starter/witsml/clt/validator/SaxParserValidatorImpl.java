/*
 * Checks only that a query is well-formed XML, since parsing into an empty DefaultHandler applies
 * no schema. Any failure, including a null string, becomes WitsmlValidationException with the
 * original exception as cause.
 */
package digital.nedra.commons.starter.witsml.clt.validator;

import digital.nedra.commons.starter.witsml.clt.exception.WitsmlValidationException;

import java.io.StringReader;

import javax.xml.parsers.SAXParserFactory;

import org.springframework.stereotype.Component;
import org.xml.sax.InputSource;
import org.xml.sax.helpers.DefaultHandler;

@Component
public class SaxParserValidatorImpl implements SaxParserValidator {

    @Override
    public void validate(String witsmlString) {
        try {
            SAXParserFactory.newInstance().newSAXParser()
                .parse(new InputSource(new StringReader(witsmlString)), new DefaultHandler());
        } catch (Exception e) {
            throw new WitsmlValidationException(e);
        }
    }
}
