/*
 * Supplies a null object and one static per primitive type, each holding Java's default value.
 */
package tools.io.serializer.bytes.unserializers;

public class Defaults
{
	public final static Object defaultObject = null;	
	
	/**
	 * Non-final and unassigned here, so each starts at zero, false or the null character.
	 */
	public static byte defaultByte;
	public static short defaultShort;
	public static int defaultInt;
	public static long defaultLong;
	
	public static float defaultFloat;
	public static double defaultDouble;

	public static boolean defaultBoolean;
	public static char defaultChar;	
}
