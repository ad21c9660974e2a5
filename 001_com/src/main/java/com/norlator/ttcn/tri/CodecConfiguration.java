/*
 * Describes a codec plugin by its identifier, encoding name and parameters, and turns it into a
 * CodecAssembly whose plugin is a ProxyCDPlugin. The proxy looks up the real codec only when setRB
 * is called: it finds the plugin in the repository, instantiates its CodecProvider extension, asks
 * it for a codec for the configured encoding and wraps that codec when needed. Encode, decode,
 * setUp, tearDown and the parameter updates then go to that codec, so setRB must run before them.
 * The test-case hooks reach the codec only if it also implements IXPlugin, and the assembly is
 * built once and kept in the inherited field.
 */
package com.norlator.ttcn.tri;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.util.SystemProperties;
import com.norlator.util.Util;
import com.norlator.util.plugin.IExtension;
import com.norlator.util.plugin.IPlugin;
import com.norlator.util.plugin.IPluginParameter;
import com.norlator.util.plugin.PluginInitException;
import com.norlator.util.plugin.PluginInstantiationException;
import com.norlator.util.plugin.PluginRepository;

import de.jaltalio.cs.uebb.muttcn.runtime.RB;
import de.jaltalio.cs.uebb.muttcn.runtime.TestCaseError;

import java.util.Arrays;
import java.util.List;

import org.etsi.ttcn.tci.TciCDProvided;
import org.etsi.ttcn.tci.Type;
import org.etsi.ttcn.tci.Value;
import org.etsi.ttcn.tri.TriMessage;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class CodecConfiguration extends BasePluginConfiguration {

	private String encoding;

	/**
	 * Non-static, so it reads the enclosing configuration's pluginId and encoding; it stays empty
	 * until setRB resolves the real codec.
	 */
	@SuppressWarnings("javadoc")
	public final class ProxyCDPlugin implements ICDPlugin, IXPlugin, DynamicPlugin, DynamicPluginUsingModulePars {
		// TODO proxy should only implement needed plug-in interface
		ICDPlugin codecPlugin;

		/**
		 * Set only when the codec also implements IXPlugin; while null, startTC and endTC report
		 * true.
		 */
		IXPlugin xPlugin;

		@Override
		public void setRB(final RB rb) {
			try {
				final IPlugin pluginConfiguration = PluginRepository.getInstance()
						.getPluginById(pluginId.getPluginId());
				if (pluginConfiguration == null) {
					throw new TestCaseError("The codec plugin '" + pluginId.getPluginId()
							+ "' could not be found.\n Please check your installed plugins and the PluginTestAdapter configuration.");
				}
				final IExtension extension = getExtension(pluginConfiguration);

				final CodecProvider plugin = (CodecProvider) getPluginProvider(pluginConfiguration, extension);
				if (plugin == null) {
					throw new TestCaseError("The codec extension '" + Arrays.toString(pluginId.getParameters())
							+ "' was not found in the plugin" + "'" + pluginId.getPluginId() + "'. " + "This plugin "
							+ "will not be available at runtime.\n");
				}
				setPluginIdentifier(plugin, pluginId);

				if ((Boolean) SystemProperties.te_preload_ta.get()) {
					pluginConfiguration.preload();
				}
				// The codec itself is chosen by the provider for the configured encoding string.
				final TciCDProvided codec = plugin.getCodec(rb, encoding);

				// if the codec wants to be identified by its class and
				// package name only (not test adapter name included)... to do so
				// simply do not implement the ICDPlugin iface
				// and create a wrapper extending the AbstractPlugin and
				// implementing the ICDPlugin

				if (codec instanceof ICDPlugin) {
					codecPlugin = (ICDPlugin) codec;
				} else {
					// Adapter for codecs that do not implement ICDPlugin: setUp always succeeds,
					// tearDown and setRB do nothing, and encode and decode pass straight through.
					codecPlugin = new ICDPlugin() {

						@Override
						public void tearDown() {
							// nothing
						}

						@Override
						public boolean setUp() {
							return true;
						}

						@Override
						public void setRB(final RB rb) {
							// nothing
						}

						@Override
						public Value decode(final TriMessage message, final Type decodingHypothesis) {
							return codec.decode(message, decodingHypothesis);
						}

						@Override
						public TriMessage encode(final Value value) {
							return codec.encode(value);
						}
					};
				}

				// Base-class initialisation has to come before the identifier is set and before
				// setRB is called on the codec.
				if (codecPlugin instanceof AbstractPlugin) {
					((AbstractPlugin) codecPlugin).initAbstractPlugin(rb);
				}
				setPluginIdentifier(codecPlugin, pluginId);
				codecPlugin.setRB(rb);

				if (codec instanceof IXPlugin) {
					xPlugin = (IXPlugin) codec;
				}

			} catch (final PluginInstantiationException e) {
				// Both checked plugin failures are turned into a TestCaseError carrying the plugin
				// id and the full exception text.
				throw new TestCaseError("An error occured during instantiation of the codec plugin " + "'"
						+ pluginId.getPluginId() + "'. This plugin "
						+ "will not be available at runtime.\n" + Util.exception2String(e));
			} catch (final PluginInitException e) {
				throw new TestCaseError("An error occured during initialization of the codec plugin " + "'"
						+ pluginId.getPluginId() + "'. This plugin "
						+ "will not be available at runtime.\n" + Util.exception2String(e));
			}
		}

		@Override
		public void updateModuleParameters(final List<String> parameterNames, final List<Value> oldValues,
				final List<Value> newValues) {
			// Before setRB has resolved a codec there is nothing to update.
			if (codecPlugin == null) {
				return;
			}
			if (codecPlugin instanceof DynamicPluginUsingModulePars) {
				try {
					((DynamicPluginUsingModulePars) codecPlugin).updateModuleParameters(parameterNames, oldValues,
							newValues);
				} catch (final RuntimeException e) {
					// On failure with the reset flag on, the codec is torn down and set up again,
					// and the original exception is rethrown only if setUp fails; with the flag
					// off the exception goes no further.
					if (TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE) {
						tearDown();
						if (!setUp()) {
							throw e;
						}
					}
				}
			}
		}

		@Override
		public void updateTestAdapterParameters(final List<TAParameterId> taParameters, final List<Value> oldValues,
				final List<Value> newValues) {
			if (codecPlugin == null) {
				return;
			}
			if (codecPlugin instanceof DynamicPlugin) {
				try {
					((DynamicPlugin) codecPlugin).updateTestAdapterParameters(taParameters, oldValues, newValues);
				} catch (final RuntimeException e) {
					if (TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE) {
						tearDown();
						if (!setUp()) {
							throw e;
						}
					}
				}
			} else if (TestAdapter.TE_RESET_TA_ON_MODULEPAR_CHANGE) {
				tearDown();
				if (!setUp()) {
					throw new RuntimeException(
							"update test adapter parameters not implemented in plugin " + getPluginId().getPluginId());
				}
			}
		}

		@Override
		public boolean setUp() {
			if (codecPlugin != null) {
				return codecPlugin.setUp();
			}
			// False means no codec has been resolved yet.
			return false;
		}

		@Override
		public void tearDown() {
			if (codecPlugin != null) {
				codecPlugin.tearDown();
			}
		}

		@Override
		public Value decode(final TriMessage message, final Type decodingHypothesis) {
			// Requires a successful setRB, since codecPlugin is dereferenced without a check.
			return codecPlugin.decode(message, decodingHypothesis);
		}

		@Override
		public TriMessage encode(final Value value) {
			return codecPlugin.encode(value);
		}

		/**
		 * @return the codecPlugin
		 */
		public ICDPlugin getCodecPlugin() {
			return codecPlugin;
		}

		/**
		 * @return the pluginId
		 */
		public PluginIdentifier getPluginId() {
			return pluginId;
		}

		@Override
		public boolean endTC() {
			if (xPlugin != null) {
				return xPlugin.endTC();
			}
			return true;
		}

		@Override
		public boolean startTC(final String testCaseName) {
			if (xPlugin != null) {
				return xPlugin.startTC(testCaseName);
			}
			return true;
		}
	}

	public CodecConfiguration(final PluginIdentifier pluginId, final String encoding, final IPluginParameter[] parameters) {
		super(pluginId, parameters);
		this.encoding = encoding;
	}

	public String getEncoding() {
		return encoding;
	}

	public Assembly toCodecAssembly() {
		return toCodecAssembly(PluginRepository.getInstance());
	}

	public CodecAssembly toCodecAssembly(final PluginRepository pluginRepository) {
		// Built once: later calls return the same assembly even with another repository, and the
		// default flag is captured at this point.
		if (assembly == null) {
			final ProxyCDPlugin cdPlugin = new ProxyCDPlugin();
			// The extension is resolved now for the assembly, while the proxy resolves its own
			// copy again from the singleton repository in setRB.
			final IExtension extension = getExtension(pluginRepository.getPluginById(pluginId.getPluginId()));
			assembly = new CodecAssembly(pluginId, extension, encoding, cdPlugin.getClass(), cdPlugin, isDefault());
		}
		return (CodecAssembly) assembly;
	}

	@Override
	public String toString() {
		final StringBuffer buf = new StringBuffer(18);
		buf.append("Codec: encoding=" + encoding + "\n");
		buf.append(super.toString());
		return buf.toString();
	}

	@Override
	public Node toXMLElement(final Document document) {
		final Element element = document.createElement("codec");
		element.setAttribute("encode", encoding);
		element.appendChild(pluginId.toXMLElement(document));

		// Parameters follow the pluginId child in the order held by the inherited array.
		for (final IPluginParameter parameter : parameters) {
			element.appendChild(parameter.toXMLElement(document));
		}

		return element;
	}

	@Override
	public Class<?> getExtensionClass() {
		return CodecProvider.class;
	}

}
