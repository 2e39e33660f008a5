// Stand-in for the game's PacketCodecs: the int and string codecs the mod uses.
package net.minecraft;

public final class class_9135 {
    private class_9135() {}

    public static final class_9139<class_2540, Integer> field_49675 = class_9139.method_56438((value, buf) -> buf.writeInt(value), class_2540::readInt);
    public static final class_9139<class_2540, String> field_48554 = class_9139.method_56438((value, buf) -> buf.writeString(value), class_2540::readString);
}
