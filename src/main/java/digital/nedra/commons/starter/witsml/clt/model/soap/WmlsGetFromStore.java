/*
 * JAXB model of the WMLS_GetFromStore SOAP request body, with its four string parameters bound
 * straight from the fields.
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
@XmlRootElement(name = "WMLS_GetFromStore")
@XmlType(
    name = "",
    propOrder = {
        "wmlTypeIn",
        "queryIn",
        "optionsIn",
        "capabilitiesIn",
    }
)
@XmlAccessorType(XmlAccessType.FIELD)
public class WmlsGetFromStore {

    // Elements are written in propOrder order, WMLtypeIn first; being nillable, a null field is
    // written as an element marked xsi:nil instead of being left out.
    @XmlElement(name = "WMLtypeIn", required = true, nillable = true)
    private String wmlTypeIn;

    @XmlElement(name = "QueryIn", required = true, nillable = true)
    private String queryIn;

    @XmlElement(name = "OptionsIn", required = true, nillable = true)
    private String optionsIn;

    @XmlElement(name = "CapabilitiesIn", required = true, nillable = true)
    private String capabilitiesIn;
}
