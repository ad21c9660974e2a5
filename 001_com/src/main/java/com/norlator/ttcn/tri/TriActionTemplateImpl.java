package com.norlator.ttcn.tri;

import java.util.Arrays;

import org.etsi.ttcn.tri.TriActionTemplate;

/**
 We assume that the same Codec is used for the TE as well as for the TA.
 So the TriAction template is allocated by the TE and encoded within the TE.
 The TA significantly need to be linked with the same TE codec plug-in
 so it is capable to decode the template. When the template parameter
 of a TE-action request/reply operation is transmitted via a
 physical link or data transport mechanism it needs to be marshalled,
 i.e. the template is encoded into a byte array and later decoded by the peering
 entity. There is no defined naming convention to extract the encoded
 template byte array from role-directed message flows or signature
 exceptions. A TriActionTemplate implementation is just wrapping a byte
 array message object.

 TE can allocate and free instances of this interface and shall create sub-classes.
 The TA shall also be able to create sub-classes.
 */

public class TriActionTemplateImpl implements TriActionTemplate {

  /**
   * Holds the caller's array itself. Neither the constructor nor the setter copies it, so later
   * writes to that array show through.
   */
  private byte[] at; // buffer

  /**
   * Keeps instances from being made without a buffer argument, although null is still accepted.
   */
  private TriActionTemplateImpl() {
  }
  
  public TriActionTemplateImpl(byte[] actionTemplate) { // dynamic creation
    at = actionTemplate;
  }

  /**
   * Compares contents with Arrays.equals, so two null buffers are equal. This overloads
   * Object.equals rather than overriding it.
   */
  public boolean equals(TriActionTemplate otherActionTemplate) {
    return Arrays.equals(this.at, otherActionTemplate.getEncodedTemplate());
  }

  public byte[] getEncodedTemplate() {
    return this.at;
  }

  public void setEncodedActionTemplate(byte[] actionTemplate) {
    this.at = actionTemplate;
  }
}
