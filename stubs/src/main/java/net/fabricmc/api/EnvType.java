// Stand-in for Fabric Loader's EnvType: the side a class or member is meant for.
package net.fabricmc.api;

public enum EnvType {
    CLIENT,
    SERVER
}
