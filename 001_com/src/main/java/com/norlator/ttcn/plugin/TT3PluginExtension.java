/*
 * Declares the fixed set of extension points in the TT3 plugin schema. Each point is identified by
 * the fully qualified name of its provider class and lists the parameter schemas an extension may
 * carry. When the class initialises, the static block collects these constants by reflection into
 * a shared list and map, and get then looks points up by id in that list. Static initialisers run
 * in textual order, so the constants must stay declared before the registry fields and the static
 * block, or reflection would read nulls.
 */
package com.norlator.ttcn.plugin;

import com.norlator.ttcn.extension.CodecProvider;
import com.norlator.ttcn.extension.ExternalFunctionsProvider;
import com.norlator.ttcn.extension.LanguageBuiltin;
import com.norlator.ttcn.extension.TciTLProvider;
import com.norlator.ttcn.extension.ThirdPartyLib;
import com.norlator.ttcn.tci.TestCaseParameterServer;
import com.norlator.ttcn.tri.extension.PortFilterProvider;
import com.norlator.ttcn.tri.extension.PortPluginProvider;
import com.norlator.ttcn.tri.extension.SUTActionProvider;
import com.norlator.ttcn.tri.extension.TimerPluginProvider;
import com.norlator.util.logging.LoggingUtils;
import com.norlator.util.plugin.DefaultParameterSchema;
import com.norlator.util.plugin.IExtensionSchema;
import com.norlator.util.plugin.IParameterSchema;
import com.norlator.util.plugin.extension.CodecHelper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TT3PluginExtension implements IExtensionSchema {
  /**
   * Shared parameter schemas reused by several extension points below; the short third argument
   * goes to DefaultParameterSchema unchanged.
   */
  public static final DefaultParameterSchema XTRI_PARAMETER = new DefaultParameterSchema("xtri",
      DefaultParameterSchema.Type.BOOLEAN, (short) 2);
  public static final DefaultParameterSchema RT_PARAMETER = new DefaultParameterSchema("rt",
      DefaultParameterSchema.Type.BOOLEAN, (short) 2);
  public static final DefaultParameterSchema TAPARAMS_PARAMETER = new DefaultParameterSchema(
      "taParams", DefaultParameterSchema.Type.XML, (short) 2);

  /**
   * The id is the provider's fully qualified class name, so a lookup must use that exact string,
   * e.g. PortPluginProvider.class.getName().
   */
  public static final TT3PluginExtension PORT = new TT3PluginExtension(
      PortPluginProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, new StringParameterDescriptor("portType"),
          DefaultParameterSchema.DESCRIPTION_PARAMETER, TAPARAMS_PARAMETER, XTRI_PARAMETER,
          RT_PARAMETER });

  public static final TT3PluginExtension PORT_FILTER = new TT3PluginExtension(
      PortFilterProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER, XTRI_PARAMETER, RT_PARAMETER });

  public static final TT3PluginExtension CODEC = new TT3PluginExtension(
      CodecProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, new StringParameterDescriptor("encoding"),
          DefaultParameterSchema.DESCRIPTION_PARAMETER, TAPARAMS_PARAMETER });

  public static final TT3PluginExtension CODEC_HELPER = new TT3PluginExtension(
      CodecHelper.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.DESCRIPTION_PARAMETER, TAPARAMS_PARAMETER });

  public static final TT3PluginExtension TIMER = new TT3PluginExtension(
      TimerPluginProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER });

  public static final TT3PluginExtension EXTERNAL_FUNCTIONS = new TT3PluginExtension(
      ExternalFunctionsProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER });

  public static final TT3PluginExtension SUT_ACTION = new TT3PluginExtension(
      SUTActionProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER });

  public static final TT3PluginExtension TCITL = new TT3PluginExtension(
      TciTLProvider.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER });

  public static final TT3PluginExtension TESTCASE_PARAMETERSERVER = new TT3PluginExtension(
      TestCaseParameterServer.class.getName(),
      new IParameterSchema[] { DefaultParameterSchema.NAME_PARAMETER,
          DefaultParameterSchema.CLASS_PARAMETER, DefaultParameterSchema.DESCRIPTION_PARAMETER,
          TAPARAMS_PARAMETER });

  /**
   * Unlike the others, this point has no name or class parameter; its own parameter is module,
   * built with 1 instead of the default 0.
   */
  public static final TT3PluginExtension LANGUAGE_BUILTIN = new TT3PluginExtension(
      LanguageBuiltin.class.getName(),
      new IParameterSchema[] { new StringParameterDescriptor("module", (short) 1),
          DefaultParameterSchema.DESCRIPTION_PARAMETER });

  /**
   * Declares no parameters, so getParameter returns null for every tag.
   */
  public static final TT3PluginExtension THIRD_PARTY_LIB = new TT3PluginExtension(
      ThirdPartyLib.class.getName(), new DefaultParameterSchema[] {});

  /**
   * Fallback that get returns for unmatched ids. Being public and of this type, it is also
   * registered in the list, and getExtensionSchemas includes it.
   */
  public static final TT3PluginExtension UNKNOWN = new TT3PluginExtension("UKNOWN_PLUGIN",
      new DefaultParameterSchema[] {});

  private static Logger logger = LoggerFactory.getLogger(TT3PluginExtension.class);

  /**
   * Filled only by the static block; getExtensionSchemas hands out an unmodifiable view of it.
   */
  private static final List<IExtensionSchema> schemas = new ArrayList<IExtensionSchema>();
  private static final Map<String, IExtensionSchema> schemaMap = new HashMap<String, IExtensionSchema>();

  private final String id;
  private final List<IParameterSchema> parameters;
  private final Map<String, IParameterSchema> parameterMap = new HashMap<String, IParameterSchema>();

  // registers every public extension schema constant declared above
  static {
    // getFields returns public fields, inherited ones included, in no guaranteed order, so the
    // list order need not match declaration order; the type test skips fields not typed as an
    // extension schema.
    for (Field field : TT3PluginExtension.class.getFields()) {
      final boolean isExtensionSchema = IExtensionSchema.class.isAssignableFrom(field.getType());
      if (isExtensionSchema) {
        try {
          // Static fields are read with a null receiver. If reading a field fails, the failure is
          // only logged at debug level and that field is left out of the registry.
          IExtensionSchema e = (IExtensionSchema) field.get(null);
          schemas.add(e);
          // A repeated id replaces the earlier map entry, while the list keeps both entries.
          schemaMap.put(e.getId(), e);
        } catch (Exception e) {
          logger.debug(LoggingUtils.UNEXPECTED_EXCEPTION, "building TT3Plugin extensions", e);
        }
      }
    }
  }

  /**
   * Package-private, so only this package can create extension points. Arrays.asList wraps the
   * array without copying it, giving a fixed-size list backed by the array. Parameters are indexed
   * by tag, so a later duplicate tag overrides an earlier one in getParameter.
   */
  TT3PluginExtension(String id, IParameterSchema[] parameters) {
    this.id = id;
    this.parameters = Arrays.asList(parameters);
    for (IParameterSchema parameter : parameters) {
      parameterMap.put(parameter.getTag(), parameter);
    }
  }

  @Override
  public String getId() {
    return id;
  }

  /**
   * Every extension point here reports itself as optional and non-unique.
   */
  public boolean isMandatory() {
    return false;
  }

  public boolean isUnique() {
    return false;
  }

  public List<IParameterSchema> getParameters() {
    return parameters;
  }

  /**
   * Scans the registered list in order, matching the id exactly. It never returns null: a missing
   * or null id falls through to UNKNOWN.
   */
  public static IExtensionSchema get(String extensionPoint) {
    for (IExtensionSchema schema : schemas) {
      if (schema.getId().equals(extensionPoint)) {
        return schema;
      }
    }
    return UNKNOWN;
  }

  /**
   * Package-private; TT3Plugin exposes it as the plugin's extension list.
   */
  static List<IExtensionSchema> getExtensionSchemas() {
    return Collections.unmodifiableList(schemas);
  }

  /**
   * Returns null when no parameter has the given tag.
   */
  public IParameterSchema getParameter(String string) {
    return parameterMap.get(string);
  }
}
