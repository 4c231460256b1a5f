// A stand-in for a WITSML 1.4.1 store, not a real one, for trying the starter by hand. It loads stubs/data/,
// answers WMLS_GetFromStore (SOAP 1.1) with the stored objects of type WMLtypeIn whose attributes match
// those the query's object sets, and issues tokens at .../auth. Run it from the repository root:
// java stubs/WitsmlStoreStub.java PORT no-auth|basic|bearer USERNAME PASSWORD
import static java.nio.charset.StandardCharsets.UTF_8;

import com.sun.net.httpserver.HttpServer;
import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;
import org.w3c.dom.*;
import org.xml.sax.InputSource;

public class WitsmlStoreStub {

    static final Map<String, Document> documents = new HashMap<>();
    static final Set<String> tokens = Collections.synchronizedSet(new HashSet<>());

    public static void main(String[] args) throws Exception {
        String mode = args[1];
        String basic = "Basic " + Base64.getEncoder().encodeToString((args[2] + ":" + args[3]).getBytes(UTF_8));
        for (Path file : Files.newDirectoryStream(Path.of("stubs/data"), "*.xml")) {
            Document document = parse(Files.readString(file));
            documents.put(document.getDocumentElement().getTagName(), document);
        }
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 0);
        server.createContext("/", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), UTF_8);
            String authorization = String.valueOf(exchange.getRequestHeaders().getFirst("Authorization"));
            List<String> form = Arrays.asList(body.split("&"));
            String answer = null;
            if (exchange.getRequestURI().getPath().endsWith("/auth")) {
                if (form.contains("username=" + URLEncoder.encode(args[2], UTF_8))
                        && form.contains("password=" + URLEncoder.encode(args[3], UTF_8))) {
                    answer = UUID.randomUUID().toString();
                    tokens.add(answer);
                }
            } else if (mode.equals("basic") ? authorization.equals(basic)
                    : !mode.equals("bearer") || tokens.contains(authorization.replaceFirst("^Bearer ", ""))) {
                answer = getFromStore(body);
                exchange.getResponseHeaders().add("Content-Type", "text/xml; charset=utf-8");
            }
            byte[] out = String.valueOf(answer).getBytes(UTF_8);
            exchange.sendResponseHeaders(answer == null ? 401 : 200, out.length);
            exchange.getResponseBody().write(out);
            exchange.close();
        });
        server.start();
    }

    static String getFromStore(String body) {
        try {
            Document request = parse(body);
            String type = request.getElementsByTagName("WMLtypeIn").item(0).getTextContent();
            String query = request.getElementsByTagName("QueryIn").item(0).getTextContent();
            String result = "<Result>-1</Result><SuppMsgOut>No " + type + " in this store</SuppMsgOut>";
            if (documents.containsKey(type + "s")) {
                Document out = (Document) documents.get(type + "s").cloneNode(true);
                Element filter = (Element) parse(query).getElementsByTagName(type).item(0);
                NodeList objects = out.getElementsByTagName(type);
                // An empty attribute in a query asks for that attribute back; it does not filter.
                for (int i = objects.getLength() - 1; i >= 0; i--) {
                    Element object = (Element) objects.item(i);
                    for (int j = 0; filter != null && j < filter.getAttributes().getLength(); j++) {
                        Attr attribute = (Attr) filter.getAttributes().item(j);
                        if (!attribute.getName().startsWith("xmlns") && !attribute.getValue().isEmpty()
                                && !attribute.getValue().equals(object.getAttribute(attribute.getName()))) {
                            object.getParentNode().removeChild(object);
                            break;
                        }
                    }
                }
                StringWriter xml = new StringWriter();
                TransformerFactory.newInstance().newTransformer().transform(new DOMSource(out), new StreamResult(xml));
                // A real WITSML store returns only the elements and attributes that the query
                // template asks for. This stub filters objects by non-empty attributes alone and
                // returns each matching object whole.
                result = "<Result>1</Result><XMLout>" + xml.toString().replace("&", "&amp;").replace("<", "&lt;") + "</XMLout>";
            }
            return "<s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + "<m:WMLS_GetFromStoreResponse xmlns:m=\"http://www.witsml.org/message/120\">" + result
                + "</m:WMLS_GetFromStoreResponse></s:Body></s:Envelope>";
        } catch (Exception e) {
            // Any failure here gives null, which the handler sends as status 401 with body null. A
            // real WITSML store instead reports such errors through a negative Result or a SOAP
            // fault.
            return null;
        }
    }

    static Document parse(String xml) throws Exception {
        return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(xml)));
    }
}
