/*
 * Converts JSON values into requested Java types for JsonPath, using a json-smart JsonReader
 * registry that a supplier provides on each call. The static block registers the nested converters
 * on a shared default registry, which the no-argument constructor uses. Numeric converters accept
 * the other boxed numbers and numeric strings, narrowing where needed. Each converter returns null
 * for null and throws MappingException for types it does not handle.
 */
package app.json;

import com.jayway.jsonpath.Configuration;
import com.jayway.jsonpath.TypeRef;
import com.jayway.jsonpath.spi.mapper.MappingException;
import com.jayway.jsonpath.spi.mapper.MappingProvider;

import net.minidev.json.parser.JSONParser;
import net.minidev.json.writer.JsonReader;
import net.minidev.json.writer.JsonReaderI;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.Callable;

public class JsonMappers implements MappingProvider{

    /**
     * Public, static and mutable, so every no-argument JsonMappers shares this registry, and any
     * later registerReader call on it changes conversions for all of them.
     */
    public static JsonReader defaultMapper = new JsonReader();

    static {
        // Each converter is registered under both the boxed class and the primitive TYPE, so a
        // target of long.class finds the same converter as Long.class.
        defaultMapper.registerReader(Long.class, new LongMapper());
        defaultMapper.registerReader(Long.TYPE, new LongMapper());

        defaultMapper.registerReader(Integer.class,new IntegerMapper());
        defaultMapper.registerReader(Integer.TYPE,new IntegerMapper());

        defaultMapper.registerReader(Double.class,new DoubleMapper());
        defaultMapper.registerReader(Double.TYPE,new DoubleMapper());

        defaultMapper.registerReader(Float.class,new FloatMapper());
        defaultMapper.registerReader(Float.TYPE,new FloatMapper());

        defaultMapper.registerReader(BigDecimal.class,new BigDecimalMapper());

        defaultMapper.registerReader(String.class,new StringMapper());
        defaultMapper.registerReader(Date.class,new DateMapper());
    }

    /**
     * Raw Callable whose result is cast to JsonReader in map; if it returns anything else, the
     * ClassCastException is caught there and rethrown as a MappingException.
     */
    public final Callable mapperSupplier;

    /**
     * Wraps a fixed registry in a Callable that returns that same registry on every call.
     */
    public JsonMappers(final JsonReader registry){
        this(new Callable() {
            public JsonReader call() {
                return registry;
            }
        });
    }

    /**
     * Because the supplier is called on every map call, a supplier can return a different registry
     * each time without a new JsonMappers.
     */
    public JsonMappers(Callable mapperSupplier) {
        this.mapperSupplier = mapperSupplier;
    }

    public JsonMappers() {
        this(defaultMapper);
    }

    /**
     * Values of the target type pass as they are; scalars go through the registry's converter for
     * the target type, maps and arrays are written as JSON and read back through it.
     */
    @Override
    public <T> T map(Object source, Class<T> targetType, Configuration configuration) {
        // A null source maps to null whatever the target type, before any registry lookup.
        if (source == null) {
            return null;
        }
        // Example: an Integer source with target Number.class is returned as is, with no
        // conversion.
        if (targetType.isAssignableFrom(source.getClass())) {
            return (T) source;
        }
        try {
            // Asks the registry supplied for this call for the reader registered under targetType.
            JsonReaderI<T> mapper = ((JsonReader) mapperSupplier.call()).getMapper(targetType);
            // Scalars go straight to convert, e.g. Integer 5 with target Long.class reaches
            // LongMapper and returns 5L.
            if (!configuration.jsonProvider().isMap(source) && !configuration.jsonProvider().isArray(source)) {
                return mapper.convert(source);
            }
            // Maps and arrays are turned into JSON text by the configuration's provider and parsed
            // again in permissive mode, with the target reader building the result.
            return new JSONParser(JSONParser.DEFAULT_PERMISSIVE_MODE).parse(configuration.jsonProvider().toJson(source), mapper);
        } catch (MappingException e) {
            throw e;
        } catch (Exception e) {
            throw new MappingException(e);
        }
    }

    /**
     * Only Class targets are supported; a TypeRef target always throws
     * UnsupportedOperationException.
     */
    @Override
    public <T> T map(Object source, TypeRef<T> targetType, Configuration configuration) {
        throw new UnsupportedOperationException("JsonMappers maps to classes only, not to a TypeRef");
    }
    /**
     * Date 类型转换
     */
    public static class DateMapper extends JsonReaderI {

        public DateMapper() {
            // No parent JsonReader is passed; this class and the other converters here override
            // only convert.
            super(null);
        }

        @Override
        public java.util.Date  convert(Object source) {
            if (source == null) {
                return null;
            }

            if (java.util.Date.class.isAssignableFrom(source.getClass())) {
                return (java.util.Date) source;
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                // A Long is read as milliseconds since the epoch; an Integer does not reach this
                // branch and falls through to the MappingException below.
                return new java.util.Date((Long)source);
            } else if (String.class.isAssignableFrom(source.getClass())) {
                try {
                    // DateFormat.getInstance uses the default locale's short date and time style,
                    // so the accepted text depends on the locale; a ParseException is rethrown as
                    // MappingException.
                    return DateFormat.getInstance().parse(source.toString());
                } catch (ParseException e) {
                    throw new MappingException(e);
                }
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + java.util.Date.class.getName());
            }
        }
    }

    public static class BigDecimalMapper extends JsonReaderI{
        public BigDecimalMapper() {
            super(null);
        }

        @Override
        public BigDecimal convert(Object source) {
            if(source == null) {
                return null;
            }
            // Builds the value from toString, so Double 0.1 gives exactly 0.1 rather than its
            // binary expansion; a non-numeric string throws NumberFormatException.
            return new BigDecimal(source.toString());
        }
    }
    public static class FloatMapper extends JsonReaderI{
        public FloatMapper() {
            super(null);
        }

        @Override
        public Float convert(Object source) {
            if(source == null){
                return  null;
            }

            // Boxed number classes are final, so the order of these checks does not change which
            // branch a value takes.
            if (Float.class.isAssignableFrom(source.getClass())) {
                return (Float)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).floatValue();
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                return ((Long)source).floatValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                return ((BigDecimal)source).floatValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Narrowing from double can lose precision, and values beyond float range become
                // Infinity.
                return ((Double)source).floatValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                // Float.valueOf accepts forms such as "1.5" and "NaN"; other text throws
                // NumberFormatException, which map wraps as MappingException.
                return Float.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Float.class.getName());
            }
        }
    }

    public static class  DoubleMapper extends JsonReaderI{
        public DoubleMapper() {
            super(null);
        }

        @Override
        public Double convert(Object source) {
            if(source == null){
                return  null;
            }

            if (Double.class.isAssignableFrom(source.getClass())) {
                return (Double)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).doubleValue();
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                return ((Long)source).doubleValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                return ((BigDecimal)source).doubleValue();
            } else if (Float.class.isAssignableFrom(source.getClass())) {
                return ((Float)source).doubleValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                return Double.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Double.class.getName());
            }
        }
    }

    public static class IntegerMapper extends JsonReaderI{
        public IntegerMapper() {
            super(null);
        }

        @Override
        public Integer convert(Object source) {
            if(source == null){
                return null;
            }

            if (Integer.class.isAssignableFrom(source.getClass())) {
                return (Integer)source;
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                // Narrowing keeps the low 32 bits, e.g. 4294967297L becomes 1.
                return ((Long)source).intValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Truncates toward zero: 3.9 gives 3 and -3.9 gives -3; NaN gives 0, and values
                // out of range become Integer.MAX_VALUE or MIN_VALUE.
                return ((Double)source).intValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                return ((BigDecimal)source).intValue();
            } else if (Float.class.isAssignableFrom(source.getClass())) {
                return ((Float)source).intValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                // Accepts only integer text: "12" gives 12, while "12.5" throws
                // NumberFormatException.
                return Integer.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Integer.class.getName());
            }
        }
    }
    public static class StringMapper extends JsonReaderI{
        public StringMapper() {
            super(null);
        }

        /**
         * Any non-null source becomes its toString form, e.g. Integer 7 gives "7".
         */
        @Override public String convert(Object source) {
            if(source==null){
                return  null;
            }else{
                return source.toString();
            }
        }
    }
    public static class LongMapper extends JsonReaderI{
        public LongMapper() {
            super(null);
        }

        @Override
        public Long convert(Object source) {
            if(source==null){
                return null;
            }
            if (Long.class.isAssignableFrom(source.getClass())) {
                return (Long)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).longValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Truncates toward zero and clamps to the long range, e.g. 1e19 gives
                // Long.MAX_VALUE.
                return ((Double)source).longValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                // Drops any fraction, and a value too large for a long keeps only its low 64 bits.
                return ((BigDecimal)source).longValue();
            } else if (Float.class.isAssignableFrom(source.getClass())) {
                return ((Float)source).longValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                return Long.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Long.class.getName());
            }
        }
    }
}
