/*
 * Holds, for one module, the set of modules it uses and two dependency graphs over qualified
 * declaration names, one static and one dynamic. It can render them as text, or write and read
 * them as a binary stream. The stream holds the module name, the count and names of the used
 * modules, then the static graph and then the dynamic graph. Each graph is written as a node count
 * followed by each node with its successor count and successors. Decoding reads in exactly the
 * order encoding writes, and clears each collection before refilling it.
 */
package com.norlator.ttcn.tools.runtime;

import com.norlator.ttcn.tci.QualifiedNameImpl;
import com.norlator.util.StringUtil;
import com.norlator.util.graph.Graph;

import de.jaltalio.cs.uebb.tools.tdom.DecodingInputStream;
import de.jaltalio.cs.uebb.tools.tdom.EncodingOutputStream;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;
import java.util.TreeSet;

import org.etsi.ttcn.tci.QualifiedName;

public class DeclarationDependencies {

  private Set<String> usedModules = new HashSet<String>();

  private Graph<QualifiedName> staticDependencies = new Graph<QualifiedName>();

  private Graph<QualifiedName> dynamicDependencies = new Graph<QualifiedName>();

  private String module;

  /**
   * When set, edges are written from the reversed graph and added target-to-source when read. Two
   * instances with the same flag therefore round-trip a graph in its stored direction.
   */
  private final boolean reverse; 

  public DeclarationDependencies() {
    this(false);
  }

  public DeclarationDependencies(final boolean reverse) {
    this.reverse = reverse;
  }
    
  public DeclarationDependencies(final InputStream in, final boolean reverse) throws IOException {
    this(reverse);
    // Decoding runs only after the flag is set, because reading edges depends on it.
    decode( in );
  }  

  public DeclarationDependencies(final InputStream in) throws IOException {
    this(in,false);
  }

  public Graph<QualifiedName> getStaticDependencies() {
    return staticDependencies;
  }

  public void setStaticDependencies(final Graph<QualifiedName> staticDependencies) {
    this.staticDependencies = staticDependencies;
  }

  public Graph<QualifiedName> getDynamicDependencies() {
    return dynamicDependencies;
  }

  public void setDynamicDependencies(final Graph<QualifiedName> dynamicDependencies) {
    this.dynamicDependencies = dynamicDependencies;
  }

  public String getModule() {
    return module;
  }

  public void setModule(final String module) {
    this.module = module;
  }
  
  public Set<String> getUsedModules() {
    return usedModules;
  }

  public void setUsedModules(final Set<String> usedModules) {
    this.usedModules = usedModules;
  }

  public Graph<QualifiedName> getDependencies() {
    // Both graphs are merged into one view through the graph union.
    return staticDependencies.union( dynamicDependencies );
  }

  @Override
  public String toString() {
    final StringBuilder result = new StringBuilder();
    // Each section is written only when its collection is non-empty, so an empty instance yields
    // an empty string.
    if( !usedModules.isEmpty() ) {
      result.append("Used Modules:\n");
      result.append(StringUtil.join(usedModules,"\n"));
      result.append("\n");
    }
    if( !staticDependencies.isEmpty() ) {
      result.append("Static Depencencies:\n");
      append(result,staticDependencies);
    }
    if( !dynamicDependencies.isEmpty() ) {
      result.append("Dynamic Depencencies:\n");
      append(result,dynamicDependencies);
    }
    return result.toString();
  }

  public void append(final StringBuilder result, final Graph<QualifiedName> dependency) {
    // Writes one line for each node of this module that has successors. Nodes and successors
    // follow the natural ordering of the names through TreeSet. Successors in the same module
    // print by base name, and others print in full string form. Example: in module M, node M.f
    // with successors M.g and M.h gives the line f=g,h.
    for ( final QualifiedName from : new TreeSet<QualifiedName>(dependency.getNodes()) ) {
      if ( from.getModuleName().equals(module) ) {
        final Set<QualifiedName> successors = dependency.getSuccessors(from);
        if( !successors.isEmpty() ) {
          result.append( from.baseName() );
          result.append("=");
          for( final QualifiedName to : new TreeSet<QualifiedName>(successors) ) {
            // A comma goes before every successor except the first, which is found by the builder
            // still ending in the equals sign just written.
            if( result.charAt(result.length()-1) != '=' ) {
              result.append(',');
            }
            if ( to.getModuleName().equals(module) ) {
              result.append( to.baseName() );
            } else {
              result.append( to );
            }
          }
          result.append("\n");
        }
      }
    }
  }


  // Encoding and Decoding

  public void encode(final OutputStream out) throws IOException {
    encode( new EncodingOutputStream(out) );
  }

  private void encode(final EncodingOutputStream out) throws IOException {
    encodeName(out,module);
    encodeModules(out,usedModules);
    encodeDependencies( out, staticDependencies );
    encodeDependencies( out, dynamicDependencies );
  }
  
  private void encodeModules(final EncodingOutputStream out, final Set<String> modules) throws IOException {
    out.writeInt( modules.size() );
    for( final String module : modules ) {
      encodeName(out,module);
    }
  }
  
  private void decodeModules(final DecodingInputStream in, final Set<String> modules) throws IOException {
    final int size = in.readInt();
    for ( int i = 0; i < size; i++ ) {
      modules.add( decodeName(in) ); 
    }
  }

  public void decode(final InputStream in) throws IOException {
    decode( new DecodingInputStream(in) );
  }

  private void decode(final DecodingInputStream in) throws IOException {
    module = decodeName(in);
    usedModules.clear();
    decodeModules( in, usedModules );
    staticDependencies.clear();
    decodeDependencies( in, staticDependencies );
    dynamicDependencies.clear();
    decodeDependencies( in, dynamicDependencies );
  }

  private void encodeDependencies(final EncodingOutputStream out, Graph<QualifiedName> dependency) throws IOException {
    // With the flag set, the graph returned by reverse is the one written.
    if (reverse) {
      dependency = dependency.reverse();
    }
    // The decoder reads exactly this many node records, so this count has to match the number of
    // nodes iterated below.
    out.writeInt( dependency.size() );
    for( final QualifiedName name : dependency.getNodes() ) {
      encodeQualifiedName(out,name);
      final Set<QualifiedName> successors = dependency.getSuccessors(name);
      final int size = successors.size();
      out.writeInt( size );
      for ( final QualifiedName succName : successors ) {
        encodeQualifiedName(out,succName);
      }      
    }
  }

  private void decodeDependencies(final DecodingInputStream in, Graph<QualifiedName> dependency) throws IOException {
    final int size = in.readInt();
    for ( int i = 0; i < size; i++ ) {
      final QualifiedName name = decodeQualifiedName(in);
      final int successors = in.readInt();
      // A node read with zero successors adds no edge here.
      for( int j = 0; j < successors; j++ ) {
        final QualifiedName succName = decodeQualifiedName(in);
        if( reverse ) {
          dependency.addSuccessor(succName,name);
        } else {
          dependency.addSuccessor(name,succName);
        }
      }
    }    
  }

  private void encodeQualifiedName(final EncodingOutputStream out, final QualifiedName name) throws IOException {
    encodeName(out, name.getModuleName() );
    encodeName(out, name.baseName() );
  }

  private QualifiedName decodeQualifiedName(final DecodingInputStream in) throws IOException {
    // The module name is read before the base name, matching encodeQualifiedName, and the
    // constructor takes them in base, module order.
    final String moduleName = decodeName(in);
    final String baseName = decodeName(in);
    return new QualifiedNameImpl( baseName, moduleName ); 
  }

  private void encodeName(final EncodingOutputStream out, final String name) throws IOException {
    out.writeString( name );
  }

  private String decodeName(final DecodingInputStream in) throws IOException {
    return in.readString();
  }

}
