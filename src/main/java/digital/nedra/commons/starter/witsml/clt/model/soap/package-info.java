/**
 * Puts this package's root elements in the WITSML message namespace.
 */
@XmlSchema(namespace = "http://www.witsml.org/message/120")
package digital.nedra.commons.starter.witsml.clt.model.soap;

import jakarta.xml.bind.annotation.XmlSchema;
