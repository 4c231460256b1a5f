/*
 * JAXB registry for this package, through which JAXB learns the request and response classes when
 * the marshaller's context path names this package.
 */
package digital.nedra.commons.starter.witsml.clt.model.soap;

import jakarta.xml.bind.annotation.XmlRegistry;

import lombok.NoArgsConstructor;

@XmlRegistry
@NoArgsConstructor
public class ObjectFactory {

    public WmlsGetFromStore createWmlsGetFromStore() {
        return new WmlsGetFromStore();
    }

    public WmlsGetFromStoreResponse createWmlsGetFromStoreResponse() {
        return new WmlsGetFromStoreResponse();
    }
}
