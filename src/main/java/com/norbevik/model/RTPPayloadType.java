/*
 * Maps numeric RTP payload type codes to named constants, each with an audio or video description,
 * and identify turns a code into one of them. Codes with no listed constant resolve to Dynamic.
 */
package com.norbevik.model;

public enum RTPPayloadType {
	// Audio Payloads
	PCMU(0l, RTPType.Audio.name() + "(ITU-T G.711 PCM μ-Law )"),
	Reserved_FS_1016_CELP(1l, RTPType.Audio.name() + " (reserved, previously FS-1016 CELP )"),
	Reserved_G721_or_G726_32(2l, RTPType.Audio.name() + " (reserved, previously ITU-T G.721 ADPCM )"),
	GSM(3l, RTPType.Audio.name() + " (European GSM Full Rate )"),
	G723(4l, RTPType.Audio.name() + " (ITU-T G.723.1)"),
	DIV4(5l, RTPType.Audio.name() + " (IMA_ADPCM)"),
	/**
	 * Constants are not in code order (8 comes before 7 and 6), and codes 19 to 24, 27, 29 and 30
	 * have no entry.
	 */
	PCMA(8l, RTPType.Audio.name() + " (ITU-T G.711 PCM A-Law )"),
	LPC(7l, RTPType.Audio.name() + " (Experimental Linear Predictive Coding)"),
	DVI4(6l, RTPType.Audio.name() + " (IMA ADPCM audio 64 kbit/s)"),
	G722(9l, RTPType.Audio.name() + " (ITU-T G.722 audio 64 kbit/s)"),
	L16(10l, RTPType.Audio.name() + " (Linear PCM 16-bit Stereo audio 1411.2 kbit/s)"),
	L16_1(11l, RTPType.Audio.name() + " (Linear PCM 16-bit audio 705.6 kbit/s)"),
	QCELP(12l, RTPType.Audio.name() + " (\tQUALCOMM_CODE_EXCITED_LINEAR_Prediction)"),
	Comfort_Noise(13l, RTPType.Audio.name() + " (CN)"),
	MPA(14l, RTPType.Audio.name() + " (MPEG-1 or MPEG-2 audio only)"),
	G728(15l, RTPType.Audio.name() + " (ITU-T G.728 audio 16 kbit/s)"),
	DVI4_1(16l, RTPType.Audio.name() + " (IMA ADPCM audio 44.1 kbit/s)"),
	DVI4_2(17l, RTPType.Audio.name() + " (IMA ADPCM audio 88.2 kbit/s)"),
	G729(18l, RTPType.Audio.name() + " (ITU-T G.729 and G.729a audio 8 kbit/s)"),
	// Video Payloads
	CELB(25l, RTPType.Video.name() + " (\tSun)"), JPEG(26l, RTPType.Video.name() + " (JPEG\t)"),
	nv(28l, RTPType.Video.name() + " (Xerox PARC's)"), H261(31l, RTPType.Video.name() + " (ITU-T H.261 )"),
	MPV(32l, RTPType.Video.name() + " (MPEG-1 and MPEG-2)"),
	MP2T(33l, RTPType.Video.name() + " (MPEG-2 transport stream)"),
	/**
	 * Dynamic carries null for both code and description and is the fallback result of identify.
	 */
	H263(34l, RTPType.Video.name() + " (H.263 video, first version)"), Dynamic(null, null);

	Long code;
	String description;

	private RTPPayloadType(Long code, String description) {
		this.code = code;
		this.description = description;
	}

	/**
	 * Scans the constants in declaration order and returns the first whose code matches. A code
	 * absent from the table, such as 20 or 96, falls through to Dynamic, and so does a null
	 * argument, because Dynamic's own code is null.
	 */
	public static RTPPayloadType identify(Long code) {
		for (RTPPayloadType e : RTPPayloadType.values()) {
			if (e.code == code) {
				return e;
			}
		}
		return Dynamic;
	}

}
