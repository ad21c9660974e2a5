package com.norlator.util.plugin.extension;

/**
 * Extension point of plugins that bring helpers for codecs. Its class name is the extension point
 * id; such an extension names no class to instantiate, it only makes its plugin's libraries and
 * TA parameter declarations known.
 */
public interface CodecHelper {

}
