/*
 * Checks that Util.body turns a map into a JSON request body with numbers left unquoted and
 * strings quoted, and that a null map gives an empty object.
 */
package com.stone.dudufreightdriver.common.utiles;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void bodyIsJsonKeepingValueTypes() throws Exception {
        // A null map still yields a body, written out as an empty JSON object.
        assertEquals("{}", text(Util.body(null)));
        // LinkedHashMap keeps insertion order, so the expected JSON can list the keys in a fixed
        // order.
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("page", 2);
        map.put("ton", 31.5);
        map.put("mobile", "13800138000");
        RequestBody body = Util.body(map);
        assertEquals("{\"page\":2,\"ton\":31.5,\"mobile\":\"13800138000\"}", text(body));
        assertEquals("application/json", body.contentType().type() + "/" + body.contentType().subtype());
    }

    /**
     * Reads a body back by writing it into an okio buffer and decoding that as UTF-8.
     */
    private static String text(RequestBody body) throws Exception {
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        return buffer.readUtf8();
    }
}
