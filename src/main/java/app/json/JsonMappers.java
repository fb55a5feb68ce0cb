package app.json;

import com.jayway.jsonpath.spi.mapper.MappingException;

import b4.e_2;
import b4.f_2;

import java.math.BigDecimal;
import java.text.DateFormat;
import java.text.ParseException;
import java.util.Date;
import java.util.concurrent.Callable;

/**
 * Converts the raw values a JSON read yields into Long, Integer, Double, Float, BigDecimal, String
 * and Date. A null source gives null in every converter.
 */
public class JsonMappers implements MapperProvider{

    public static e_2 defaultMapper = new e_2();

    static {
        // Each numeric converter is passed for both the boxed class and its primitive TYPE, so
        // long and Long targets convert the same way. This block runs once, at class load.
        defaultMapper.a(Long.class, new LongMapper());
        defaultMapper.a(Long.TYPE, new LongMapper());

        defaultMapper.a(Integer.class,new IntegerMapper());
        defaultMapper.a(Integer.TYPE,new IntegerMapper());

        defaultMapper.a(Double.class,new DoubleMapper());
        defaultMapper.a(Double.TYPE,new DoubleMapper());

        defaultMapper.a(Float.class,new FloatMapper());
        defaultMapper.a(Float.TYPE,new FloatMapper());

        defaultMapper.a(BigDecimal.class,new BigDecimalMapper());

        defaultMapper.a(String.class,new StringMapper());
        defaultMapper.a(Date.class,new DateMapper());
    }

    public final Callable mapperSupplier;

    public JsonMappers(final e_2 registry){
        // Hands back the same registry object on every call.
        this(new Callable() {
            public e_2 call() {
                return registry;
            }
        });
    }

    public JsonMappers(Callable mapperSupplier) {
        this.mapperSupplier = mapperSupplier;
    }

    public JsonMappers() {
        // All no-arg instances share the static defaultMapper.
        this(defaultMapper);
    }
    /**
     * Date 类型转换
     */
    public static class DateMapper extends f_2 {

        public DateMapper() {
            super(null);
        }

        @Override
        public java.util.Date  b(Object source) {
            if (source == null) {
                return null;
            }

            // A Long is read as epoch milliseconds. An Integer is not accepted and throws, even
            // for the same number.
            if (java.util.Date.class.isAssignableFrom(source.getClass())) {
                return (java.util.Date) source;
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                return new java.util.Date((Long)source);
            } else if (String.class.isAssignableFrom(source.getClass())) {
                try {
                    // Uses the default locale's short date and time style; a ParseException is
                    // rethrown as MappingException.
                    return DateFormat.getInstance().parse(source.toString());
                } catch (ParseException e) {
                    throw new MappingException(e);
                }
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + java.util.Date.class.getName());
            }
        }
    }

    public static class BigDecimalMapper extends f_2{
        public BigDecimalMapper() {
            super(null);
        }

        @Override
        public BigDecimal b(Object source) {
            if(source == null) {
                return null;
            }
            // Goes through toString, so Double 0.1 gives 0.1, not its binary expansion. A
            // non-numeric string throws NumberFormatException.
            return new BigDecimal(source.toString());
        }
    }
    public static class FloatMapper extends f_2{
        public FloatMapper() {
            super(null);
        }

        @Override
        public Float b(Object source) {
            if(source == null){
                return  null;
            }

            if (Float.class.isAssignableFrom(source.getClass())) {
                return (Float)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).floatValue();
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                return ((Long)source).floatValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                return ((BigDecimal)source).floatValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Narrowing: Double 1e40 becomes Infinity.
                return ((Double)source).floatValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                // A NumberFormatException from this call propagates unwrapped.
                return Float.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Float.class.getName());
            }
        }
    }

    public static class  DoubleMapper extends f_2{
        public DoubleMapper() {
            super(null);
        }

        @Override
        public Double b(Object source) {
            if(source == null){
                return  null;
            }

            if (Double.class.isAssignableFrom(source.getClass())) {
                return (Double)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).doubleValue();
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                // A Long beyond 2^53 loses precision: 9007199254740993 becomes 9007199254740992.0.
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

    public static class IntegerMapper extends f_2{
        public IntegerMapper() {
            super(null);
        }

        @Override
        public Integer b(Object source) {
            if(source == null){
                return null;
            }

            if (Integer.class.isAssignableFrom(source.getClass())) {
                return (Integer)source;
            } else if (Long.class.isAssignableFrom(source.getClass())) {
                // Keeps only the low 32 bits: 4294967297 becomes 1.
                return ((Long)source).intValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Truncates toward zero: 2.9 becomes 2 and -2.9 becomes -2; NaN becomes 0 and
                // out-of-range values clamp to the int limits.
                return ((Double)source).intValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
                return ((BigDecimal)source).intValue();
            } else if (Float.class.isAssignableFrom(source.getClass())) {
                return ((Float)source).intValue();
            } else if (String.class.isAssignableFrom(source.getClass())) {
                // "2.5" throws NumberFormatException rather than truncating.
                return Integer.valueOf(source.toString());
            } else {
                throw new MappingException("can not map a " + source.getClass() + " to " + Integer.class.getName());
            }
        }
    }
    public static class StringMapper extends f_2{
        public StringMapper() {
            super(null);
        }

        @Override public String b(Object source) {
            if(source==null){
                return  null;
            }else{
                // Any non-null value maps through toString: Integer 5 becomes "5".
                return source.toString();
            }
        }
    }
    public static class LongMapper extends f_2{
        public LongMapper() {
            super(null);
        }

        @Override
        public Long b(Object source) {
            if(source==null){
                return null;
            }
            if (Long.class.isAssignableFrom(source.getClass())) {
                return (Long)source;
            } else if (Integer.class.isAssignableFrom(source.getClass())) {
                return ((Integer)source).longValue();
            } else if (Double.class.isAssignableFrom(source.getClass())) {
                // Truncates toward zero: 3.7 becomes 3; NaN becomes 0.
                return ((Double)source).longValue();
            } else if (BigDecimal.class.isAssignableFrom(source.getClass())) {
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
