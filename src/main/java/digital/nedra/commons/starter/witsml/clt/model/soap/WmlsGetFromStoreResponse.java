/*
 * JAXB mapping of the store's WMLS_GetFromStoreResponse, bound by field in the order Result,
 * XMLout, SuppMsgOut. The gateway service reads only xmlOut.
 */
package digital.nedra.commons.starter.witsml.clt.model.soap;

import jakarta.xml.bind.annotation.XmlAccessType;
import jakarta.xml.bind.annotation.XmlAccessorType;
import jakarta.xml.bind.annotation.XmlElement;
import jakarta.xml.bind.annotation.XmlRootElement;
import jakarta.xml.bind.annotation.XmlType;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
@XmlRootElement(name = "WMLS_GetFromStoreResponse")
@XmlType(
    name = "",
    propOrder = {
        "result",
        "xmlOut",
        "suppMsgOut",
    }
)
@XmlAccessorType(XmlAccessType.FIELD)
public class WmlsGetFromStoreResponse {

    @XmlElement(name = "Result")
    private short result;

    // Holds the answer document as text. It stays null when the store omits XMLout, as the tests'
    // not-found answer does.
    @XmlElement(name = "XMLout", required = true, nillable = true)
    private String xmlOut;

    @XmlElement(name = "SuppMsgOut", required = true, nillable = true)
    private String suppMsgOut;
}
