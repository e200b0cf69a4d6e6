/*
 * Stand-in for the Backendless cloud server, which can't be had here: it answers the SDK's own
 * find calls on one BKAudioSongs table, over AMF on HTTP, with the weborb classes of the SDK jar.
 * Any other call gets an AMF error message.
 *
 * Start: BackendlessServer PORT DATA_FILE, then Backendless.setUrl("http://127.0.0.1:PORT").
 * DATA_FILE holds one song a line: songSNo|songName|singers|songUrl|imageUrl
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import weborb.message.Body;
import weborb.message.Header;
import weborb.message.Message;
import weborb.reader.AnonymousObject;
import weborb.reader.ArrayType;
import weborb.reader.MessageDataReader;
import weborb.reader.NamedObject;
import weborb.types.IAdaptingType;
import weborb.types.TypedObject;
import weborb.util.io.Serializer;
import weborb.v3types.AckMessage;
import weborb.v3types.ErrMessage;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;

public class BackendlessServer {

    static final String TABLE = "BKAudioSongs";
    static final String[] COLUMNS = {"songSNo", "songName", "singers", "songUrl", "imageUrl"};
    static final List<TypedObject> rows = new ArrayList<TypedObject>();

    public static void main(String[] args) throws IOException {
        for (String line : Files.readAllLines(Paths.get(args[1]))) {
            if (line.isBlank()) {
                continue;
            }
            String[] fields = line.split("\\|", -1);
            HashMap<String, Object> row = new HashMap<String, Object>();
            for (int i = 0; i < COLUMNS.length; i++) {
                row.put(COLUMNS[i], i < fields.length ? fields[i] : null);
            }
            rows.add(new TypedObject(TABLE, row));
        }
        int port = Integer.parseInt(args[0]);
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", BackendlessServer::handle);
        server.start();
        System.out.println("Serving " + rows.size() + " songs on 127.0.0.1:" + port);
    }

    /**
     * Every request gets an AMF reply, an error message where it isn't a served call: a Throwable
     * left to HttpServer would drop the connection.
     */
    static void handle(HttpExchange exchange) throws IOException {
        String messageId = null;
        AckMessage result;
        try {
            Message request = new MessageDataReader().readMessage(exchange.getRequestBody());
            HashMap<?, ?> call = properties(((Object[]) request.getRequestBodyData())[0]);
            messageId = (String) value(call.get("messageId"));
            result = new AckMessage(messageId, null, find(call), new Hashtable());
        } catch (Throwable t) {
            ErrMessage error = new ErrMessage(messageId, t);
            error.faultCode = "Server.Processing";
            error.faultString = String.valueOf(t.getMessage());
            error.faultDetail = t.toString();
            result = error;
        }
        byte[] bytes;
        try {
            bytes = Serializer.toBytes(new Message(3.0f, new Header[0],
                    new Body[]{new Body("/1/onResult", "null", -1, result)}), 1);
        } catch (Exception e) {
            throw new IOException(e);
        }
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /**
     * body is [appId, version, table, query]. The page is the slice of the table at the query's
     * offset and page size, empty past the end.
     */
    static TypedObject find(HashMap<?, ?> call) {
        Object source = value(call.get("source"));
        Object operation = value(call.get("operation"));
        Object[] body = (Object[]) ((ArrayType) call.get("body")).getArray();
        if (!"com.backendless.services.persistence.PersistenceService".equals(source)
                || !"find".equals(operation) || !TABLE.equals(value(body[2]))) {
            throw new UnsupportedOperationException("Not served: " + source + "." + operation);
        }
        HashMap<?, ?> query = properties(body[3]);
        // Only offset and pageSize of the query are read. A where clause, sort order or other
        // query option the SDK sends is ignored in this stub, whereas the Backendless server
        // applies them to the table.
        int offset = Math.min(((Number) value(query.get("offset"))).intValue(), rows.size());
        int pageSize = ((Number) value(query.get("pageSize"))).intValue();
        HashMap<String, Object> collection = new HashMap<String, Object>();
        collection.put("data", rows.subList(offset, Math.min(offset + pageSize, rows.size())).toArray());
        collection.put("totalObjects", rows.size());
        return new TypedObject("BackendlessCollection", collection);
    }

    static HashMap<?, ?> properties(Object o) {
        if (o instanceof NamedObject) {
            o = ((NamedObject) o).getTypedObject();
        }
        return o instanceof AnonymousObject ? ((AnonymousObject) o).properties : null;
    }

    static Object value(Object o) {
        return o == null ? null : ((IAdaptingType) o).defaultAdapt();
    }
}
