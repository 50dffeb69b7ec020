/*
 * Lists the device's decoders for a MIME type and describes each one's profiles, levels and color
 * formats with readable names. getDescriptorsForType walks MediaCodecList for non-encoders that
 * support the type. buildDescriptor then reads each decoder's capabilities and maps the raw
 * integers through the static SUPPORTED_CODECS and COLOR_FORMATS tables. A value missing from the
 * tables becomes an entry named Unknown(n) instead of causing a failure. The tables are built once
 * at class initialization, and toString prints each descriptor as a three-line summary.
 */
package com.quadenex.viewrightplayer.download;

import android.media.MediaCodecInfo;
import android.media.MediaCodecList;

import java.util.ArrayList;
import java.util.List;

/**
 * Represents audio/video codec descriptor
 */

public class CodecDescriptor {

	/**
	 * Pairs a codec profile constant with its display name. Its identity is the integer alone, so
	 * two instances with the same value but different names are equal.
	 */
	public static class Profile {
		public final int value;
		public final String name;

		public Profile(int value, String name) {
			this.value = value;
			this.name = name;
		}

		/**
		 * Equality ignores name. findProfile creates a fresh Unknown(n) object on each miss, and
		 * these still match earlier ones with the same value when buildDescriptor deduplicates
		 * with List.contains.
		 */
		@Override
		public boolean equals(Object o) {
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			return ((Profile) o).value == value;
		}

		@Override
		public int hashCode() {
			// Returns the value itself, which keeps hashCode consistent with equals.
			return value;
		}
	}

	/**
	 * Uses the same value-only identity as Profile, applied to codec levels.
	 */
	public static class Level {
		public final int value;
		public final String name;

		public Level(int value, String name) {
			this.value = value;
			this.name = name;
		}

		@Override
		public boolean equals(Object o) {
			// Compares by value only, so repeated lookups of an unlisted level count as one in
			// buildDescriptor, even though each lookup creates a new object.
			if (this == o) return true;
			if (o == null || getClass() != o.getClass()) return false;
			return ((Level) o).value == value;
		}

		@Override
		public int hashCode() {
			return value;
		}
	}

	/**
	 * Unlike Profile and Level, this keeps Object's identity equality. buildDescriptor adds color
	 * formats without deduplicating them, so no value-based equality is involved.
	 */
	public static class ColorFormat {
		public final int value;
		public final String name;

		public ColorFormat(int value, String name) {
			this.value = value;
			this.name = name;
		}
	}

	/**
	 * Lookup table for one MIME type: the profiles and levels a decoder of that type may report,
	 * each with its name.
	 */
	public static class CodecEntry {
		public final String mimeType;
		public final Profile[] profiles;
		public final Level[] levels;

		public CodecEntry(String mimeType, Profile[] profiles, Level[] levels) {
			this.mimeType = mimeType;
			this.profiles = profiles;
			this.levels = levels;
		}

		/**
		 * Linear scan by value. A miss returns a new Profile rather than null; for example, value
		 * 99 absent from the table gives a Profile named Unknown(99).
		 */
		public Profile findProfile(int profileValue) {
			for (int i = 0; i < profiles.length; i++) {
				if (profiles[i].value == profileValue) return profiles[i];
			}
			return new Profile(profileValue, "Unknown(" + profileValue + ")");
		}

		/**
		 * Mirrors findProfile for levels, including the Unknown(n) fallback on a miss.
		 */
		public Level findLevel(int levelValue) {
			for (int i = 0; i < levels.length; i++) {
				if (levels[i].value == levelValue) return levels[i];
			}
			return new Level(levelValue, "Unknown(" + levelValue + ")");
		}
	}

	/**
	 * Decoder name as reported by MediaCodecInfo.getName.
	 */
	public final String name;
	/**
	 * Distinct profiles the decoder reported, in first-seen order.
	 */
	public final Profile[] profiles;
	/**
	 * Distinct levels in first-seen order. A level is kept once even when several profile-level
	 * pairs report it.
	 */
	public final Level[] levels;
	/**
	 * Color formats in the order the capabilities list them, with duplicates included.
	 */
	public final ColorFormat[] colorFormats;

	/**
	 * Instances come from buildDescriptor through getDescriptorsForType, and the arrays are stored
	 * as passed.
	 */
	protected CodecDescriptor(String name, Profile[] profiles, Level[] levels, ColorFormat[] colorFormats) {
		this.name = name;
		this.profiles = profiles;
		this.levels = levels;
		this.colorFormats = colorFormats;
	}

	/**
	 * Name tables for four video MIME types. findCodecEntry matches these MIME strings exactly, so
	 * adding an entry here is what gives that type's decoders named profiles and levels. Decoders
	 * of types not listed are still described, but every profile and level prints as Unknown(n).
	 */
	public static final CodecEntry[] SUPPORTED_CODECS = new CodecEntry[]{
			new CodecEntry("video/avc",
					// Profiles
					new Profile[]{
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileBaseline, "AVCProfileBaseline"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileMain, "AVCProfileMain"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileExtended, "AVCProfileExtended"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh, "AVCProfileHigh"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh10, "AVCProfileHigh10"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh422, "AVCProfileHigh422"),
							new Profile(MediaCodecInfo.CodecProfileLevel.AVCProfileHigh444, "AVCProfileHigh444")
					},
					// Levels
					new Level[]{
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel1, "AVCLevel1"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel1b, "AVCLevel1b"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel11, "AVCLevel11"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel12, "AVCLevel12"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel13, "AVCLevel13"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel2, "AVCLevel2"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel21, "AVCLevel21"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel22, "AVCLevel22"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel3, "AVCLevel3"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel31, "AVCLevel31"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel32, "AVCLevel32"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel4, "AVCLevel4"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel41, "AVCLevel41"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel42, "AVCLevel42"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel5, "AVCLevel5"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel51, "AVCLevel51"),
							new Level(MediaCodecInfo.CodecProfileLevel.AVCLevel52, "AVCLevel52")
					}),
			new CodecEntry("video/3gpp",
					// Profiles
					new Profile[]{
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileBaseline, "H263ProfileBaseline"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileH320Coding, "H263ProfileH320Coding"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileBackwardCompatible, "H263ProfileBackwardCompatible"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileISWV2, "H263ProfileISWV2"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileISWV3, "H263ProfileISWV3"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileHighCompression, "H263ProfileHighCompression"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileInternet, "H263ProfileInternet"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileInterlace, "H263ProfileInterlace"),
							new Profile(MediaCodecInfo.CodecProfileLevel.H263ProfileHighLatency, "H263ProfileHighLatency")
					},
					// Levels
					new Level[]{
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level10, "H263Level10"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level20, "H263Level20"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level30, "H263Level30"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level40, "H263Level40"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level45, "H263Level45"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level50, "H263Level50"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level60, "H263Level60"),
							new Level(MediaCodecInfo.CodecProfileLevel.H263Level70, "H263Level70")
					}),
			new CodecEntry("video/mp4v-es",
					// Profiles
					new Profile[]{
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimple, "MPEG4ProfileSimple"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleScalable, "MPEG4ProfileSimpleScalable"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileCore, "MPEG4ProfileCore"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileMain, "MPEG4ProfileMain"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileNbit, "MPEG4ProfileNbit"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileScalableTexture, "MPEG4ProfileScalableTexture"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleFace, "MPEG4ProfileSimpleFace"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileSimpleFBA, "MPEG4ProfileSimpleFBA"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileBasicAnimated, "MPEG4ProfileBasicAnimated"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileHybrid, "MPEG4ProfileHybrid"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedRealTime, "MPEG4ProfileAdvancedRealTime"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileCoreScalable, "MPEG4ProfileCoreScalable"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedCoding, "MPEG4ProfileAdvancedCoding"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedCore, "MPEG4ProfileAdvancedCore"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedScalable, "MPEG4ProfileAdvancedScalable"),
							new Profile(MediaCodecInfo.CodecProfileLevel.MPEG4ProfileAdvancedSimple, "MPEG4ProfileAdvancedSimple")
					},
					// Levels
					new Level[]{
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level0, "MPEG4Level0"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level0b, "MPEG4Level0b"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level1, "MPEG4Level1"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level2, "MPEG4Level2"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level3, "MPEG4Level3"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level4, "MPEG4Level4"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level4a, "MPEG4Level4a"),
							new Level(MediaCodecInfo.CodecProfileLevel.MPEG4Level5, "MPEG4Level5")
					}),
			new CodecEntry("video/x-vnd.on2.vp8",
					// Profiles
					new Profile[]{
							new Profile(MediaCodecInfo.CodecProfileLevel.VP8ProfileMain, "VP8ProfileMain")
					},
					// Levels
					new Level[]{
							new Level(MediaCodecInfo.CodecProfileLevel.VP8Level_Version0, "VP8Level_Version0"),
							new Level(MediaCodecInfo.CodecProfileLevel.VP8Level_Version1, "VP8Level_Version1"),
							new Level(MediaCodecInfo.CodecProfileLevel.VP8Level_Version2, "VP8Level_Version2"),
							new Level(MediaCodecInfo.CodecProfileLevel.VP8Level_Version3, "VP8Level_Version3")
					})
	};

	/**
	 * Names for color format constants, searched in order by findColorFormat. Unlike the codec
	 * tables, this one is shared across all MIME types.
	 */
	public static final ColorFormat[] COLOR_FORMATS = {
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatMonochrome, "COLOR_FormatMonochrome"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format8bitRGB332, "COLOR_Format8bitRGB332"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format12bitRGB444, "COLOR_Format12bitRGB444"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB4444, "COLOR_Format16bitARGB4444"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format16bitARGB1555, "COLOR_Format16bitARGB1555"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format16bitRGB565, "COLOR_Format16bitRGB565"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format16bitBGR565, "COLOR_Format16bitBGR565"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format18bitRGB666, "COLOR_Format18bitRGB666"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format18bitARGB1665, "COLOR_Format18bitARGB1665"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format19bitARGB1666, "COLOR_Format19bitARGB1666"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format24bitRGB888, "COLOR_Format24bitRGB888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format24bitBGR888, "COLOR_Format24bitBGR888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format24bitARGB1887, "COLOR_Format24bitARGB1887"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format25bitARGB1888, "COLOR_Format25bitARGB1888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format32bitBGRA8888, "COLOR_Format32bitBGRA8888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format32bitARGB8888, "COLOR_Format32bitARGB8888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411Planar, "COLOR_FormatYUV411Planar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV411PackedPlanar, "COLOR_FormatYUV411PackedPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Planar, "COLOR_FormatYUV420Planar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedPlanar, "COLOR_FormatYUV420PackedPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420SemiPlanar, "COLOR_FormatYUV420SemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Planar, "COLOR_FormatYUV422Planar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedPlanar, "COLOR_FormatYUV422PackedPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422SemiPlanar, "COLOR_FormatYUV422SemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYCbYCr, "COLOR_FormatYCbYCr"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYCrYCb, "COLOR_FormatYCrYCb"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatCbYCrY, "COLOR_FormatCbYCrY"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatCrYCbY, "COLOR_FormatCrYCbY"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Interleaved, "COLOR_FormatYUV444Interleaved"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bit, "COLOR_FormatRawBayer8bit"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer10bit, "COLOR_FormatRawBayer10bit"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatRawBayer8bitcompressed, "COLOR_FormatRawBayer8bitcompressed"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL2, "COLOR_FormatL2"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL4, "COLOR_FormatL4"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL8, "COLOR_FormatL8"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL16, "COLOR_FormatL16"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL24, "COLOR_FormatL24"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatL32, "COLOR_FormatL32"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420PackedSemiPlanar, "COLOR_FormatYUV420PackedSemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422PackedSemiPlanar, "COLOR_FormatYUV422PackedSemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format18BitBGR666, "COLOR_Format18BitBGR666"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format24BitARGB6666, "COLOR_Format24BitARGB6666"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format24BitABGR6666, "COLOR_Format24BitABGR6666"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_TI_FormatYUV420PackedSemiPlanar, "COLOR_TI_FormatYUV420PackedSemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface, "COLOR_FormatSurface"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_QCOM_FormatYUV420SemiPlanar, "COLOR_QCOM_FormatYUV420SemiPlanar"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_Format32bitABGR8888, "COLOR_Format32bitABGR8888"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV420Flexible, "COLOR_FormatYUV420Flexible"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV422Flexible, "COLOR_FormatYUV422Flexible"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatYUV444Flexible, "COLOR_FormatYUV444Flexible"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBFlexible, "COLOR_FormatRGBFlexible"),
			new ColorFormat(MediaCodecInfo.CodecCapabilities.COLOR_FormatRGBAFlexible, "COLOR_FormatRGBAFlexible")
	};

	/**
	 * Returns the first COLOR_FORMATS entry whose value matches. A miss returns a new ColorFormat
	 * named Unknown(n), never null.
	 */
	public static ColorFormat findColorFormat(int colorFormatValue) {
		for (ColorFormat fmt : COLOR_FORMATS) {
			if (fmt.value == colorFormatValue) return fmt;
		}
		return new ColorFormat(colorFormatValue, "Unknown(" + colorFormatValue + ")");
	}

	/**
	 * Turns one decoder's capabilities for the given type into a descriptor. Each
	 * CodecProfileLevel pair is split: its profile and level are named through the type's
	 * CodecEntry and added only if not already present. For example, pairs (Main, 3) and (Main, 4)
	 * yield one Main profile and two levels.
	 */
	private static CodecDescriptor buildDescriptor(MediaCodecInfo codec, String type) {
		// Capabilities are requested for the same type the decoder was selected by in
		// getDecodersForType.
		MediaCodecInfo.CodecCapabilities caps = codec.getCapabilitiesForType(type);
		// For unlisted types this is an empty entry, so the lookups below still run and produce
		// Unknown(n) names.
		CodecEntry entry = findCodecEntry(type);
		List<Profile> profiles = new ArrayList<>();
		List<Level> levels = new ArrayList<>();
		List<ColorFormat> colorFormats = new ArrayList<>();

		for (MediaCodecInfo.CodecProfileLevel pl : caps.profileLevels) {
			Profile p = entry.findProfile(pl.profile);
			Level l = entry.findLevel(pl.level);
			// contains relies on the value-based equals of Profile and Level, which is what
			// removes repeats here.
			if (!profiles.contains(p)) profiles.add(p);
			if (!levels.contains(l)) levels.add(l);
		}

		// No deduplication here: a repeated color format value appears twice in the result.
		for (int colorFormatValue : caps.colorFormats) {
			colorFormats.add(findColorFormat(colorFormatValue));
		}

		// The lists are copied into exactly-sized arrays because the descriptor exposes plain
		// arrays.
		Profile[] profilesArray = new Profile[profiles.size()];
		Level[] levelsArray = new Level[levels.size()];
		ColorFormat[] colorFormatsArray = new ColorFormat[colorFormats.size()];

		profiles.toArray(profilesArray);
		levels.toArray(levelsArray);
		colorFormats.toArray(colorFormatsArray);

		return new CodecDescriptor(codec.getName(),
				profilesArray,
				levelsArray,
				colorFormatsArray);
	}


	/**
	 * Returns one descriptor per matching decoder, in MediaCodecList order. The list is empty when
	 * no decoder supports the type.
	 */
	public static List<CodecDescriptor> getDescriptorsForType(String type) {
		List<MediaCodecInfo> decoders = getDecodersForType(type);
		ArrayList<CodecDescriptor> descriptors = new ArrayList<>();
		for (MediaCodecInfo codec : decoders) {
			descriptors.add(buildDescriptor(codec, type));
		}
		return descriptors;
	}

	/**
	 * Exact, case-sensitive match on the MIME string. A miss returns a new entry with empty tables
	 * instead of null, so buildDescriptor can call findProfile and findLevel unconditionally.
	 */
	public static CodecEntry findCodecEntry(String type) {
		for (CodecEntry entry : SUPPORTED_CODECS) {
			if (entry.mimeType.equals(type)) return entry;
		}
		return new CodecEntry(type, new Profile[]{}, new Level[]{});
	}

	/**
	 * Scans every codec the platform lists, skips encoders, and compares supported types ignoring
	 * case. A codec is added once for each of its supported types that matches.
	 */
	private static List<MediaCodecInfo> getDecodersForType(String mime) {
		ArrayList<MediaCodecInfo> decodersForType = new ArrayList<>();
		int codecCount = MediaCodecList.getCodecCount();
		for (int i = 0; i < codecCount; i++) {
			MediaCodecInfo codec = MediaCodecList.getCodecInfoAt(i);
			if (codec.isEncoder()) continue;
			String[] types = codec.getSupportedTypes();
			for (int j = 0; j < types.length; j++) {
				if (types[j].equalsIgnoreCase(mime)) {
					decodersForType.add(codec);
				}
			}
		}
		return decodersForType;
	}

	@Override
	public String toString() {
		// Lines are joined with the platform line separator.
		String NL = System.getProperty("line.separator");
		StringBuilder b = new StringBuilder();
		b.append("Codec name: " + name).append(NL);
		// Each name is followed by a space, so a line reads like "  Supported profiles:[
		// AVCProfileMain ]", and an empty array prints "[ ]".
		b.append("  Supported profiles:[ ");
		for (int i = 0; i < profiles.length; i++) {
			b.append(profiles[i].name).append(" ");
		}
		b.append("]").append(NL);
		b.append("  Supported levels:[ ");
		for (int i = 0; i < levels.length; i++) {
			b.append(levels[i].name).append(" ");
		}
		b.append("]").append(NL);
		b.append("  Supported color formats:[ ");
		for (int i = 0; i < colorFormats.length; i++) {
			b.append(colorFormats[i].name).append(" ");
		}
		// The last line gets no trailing separator.
		b.append("]");
		return b.toString();

	}

}
