/*
 * Installs JsonMappers as the mapping provider for Jayway JsonPath and reads the same document as
 * various Java types. The assertions fix the conversion rules: a numeric string becomes a number,
 * a decimal is truncated to an integer, and a long outside int range wraps. For example,
 * 4294967297 is 2^32 + 1, so reading it as int gives 1. Epoch milliseconds become a Date, and JSON
 * null maps to null.
 */
package app.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.DocumentContext;
import com.jayway.jsonpath.JsonPath;
import com.jayway.jsonpath.spi.mapper.MappingException;

import java.math.BigDecimal;
import java.util.Date;

import org.junit.Test;

public class JsonMappersTest {
    private final Configuration conf = Configuration.builder().mappingProvider(new JsonMappers()).build();

    @Test
    public void readsAndWritesValuesThroughTheMappers() {
        DocumentContext doc = JsonPath.using(conf)
                .parse("{\"id\":\"42\",\"price\":2.9,\"big\":4294967297,\"when\":1700000000000,\"flag\":true,\"none\":null}");
        assertEquals(Long.valueOf(42), doc.read("$.id", Long.class));
        // 2.9 is truncated toward zero to 2, not rounded to 3.
        assertEquals(Integer.valueOf(2), doc.read("$.price", Integer.class));
        assertEquals(Integer.valueOf(1), doc.read("$.big", int.class));
        assertEquals(new BigDecimal("2.9"), doc.read("$.price", BigDecimal.class));
        assertEquals(new Date(1700000000000L), doc.read("$.when", Date.class));
        assertNull(doc.read("$.none", Double.class));

        doc.set("$.price", 7);
        // After set, the stored integer 7 reads back as the string "7", with no ".0".
        assertEquals("7", doc.read("$.price", String.class));
        assertEquals(Float.valueOf(7f), doc.read("$.price", Float.class));
    }

    @Test
    public void refusesValuesThatHaveNoMapping() {
        // A boolean has no mapping to Date, so this read must throw MappingException.
        DocumentContext doc = JsonPath.using(conf).parse("{\"flag\":true}");
        try {
            doc.read("$.flag", Date.class);
            fail("a boolean is no date");
        } catch (MappingException expected) {
        }
    }
}
