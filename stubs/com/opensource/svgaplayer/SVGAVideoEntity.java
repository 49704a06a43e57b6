// Stand-in for SVGAPlayer's SVGAVideoEntity (the library is not served): holds the raw animation file; frame data is not decoded.
package com.opensource.svgaplayer;

public class SVGAVideoEntity {
    private final byte[] data;
    private final int frames;

    public SVGAVideoEntity(byte[] data, int frames) {
        this.data = data;
        this.frames = frames;
    }

    public byte[] getData() {
        return data;
    }

    public int getFrames() {
        return frames;
    }
}
