package de.jaltalio.cs.uebb.muttcn.runtime;

import de.jaltalio.cs.uebb.ttcn.runtime.RawString;

/**
 * This class implements matching of multiple strings.
 */
public class StringMatching
{
  /**
   * Matches the given value with the strings in the array. In this case the
   * templates are interpreted as separated with the {@code **} wildcard.
   * 
   * @param templates the separate parts of a multi-string with wildcards. These
   *    will match independent parts of a value string in order.
   * @param value a string that will be matched against the template
   * @return whether the template matches the string
   */
  public static boolean match(RawString[] templates, RawString value)
  {
    // Matching starts with the first template at the first token of the value.
    return match(templates, value, 0, 0);
  }

  /**
   * Matches the given value with the strings in the array. In this case the
   * templates are interpreted as separated with the {@code **} wildcard.
   * 
   * @param templates the separate parts of a multi-string with wildcards. These
   *    will match independent parts of a value string in order.
   * @param value a string that will be matched against the template
   * @param matchPos the index in {@code templates} where to start matching
   * @param valuePos the index in {@code value} where to start matching
   * @return whether the template matches the string
   */
  private static boolean match(RawString[] templates, RawString value,
    int matchPos, int valuePos)
  {
    assert valuePos >= 0 && valuePos <= value.getLength();
    // This is the number of value tokens still to be matched. It is never negative, because
    // valuePos never passes the value length.
    final int restLength = value.getLength() - valuePos;

    // recursive stop condition:
    // all parts of the string have been matched
    if (matchPos == templates.length)
    {
      // Every template has been used, so the match succeeds only if no tokens are left over.
      if (restLength == 0)
      {
        return true;
      }

      return false;
    }

    // last part: no further **, just straight forward matching
    if (matchPos == templates.length - 1)
    {
      // there must also be a legal length to match
      if (getMinLength(templates[matchPos]) > restLength)
      {
        return false;
      }

      // The cap at restLength means this rejects only templates whose own maximum is below the
      // remaining length.
      if (getMaxLength(templates[matchPos], restLength) < restLength)
      {
        return false;
      }

      // The last template has no trailing wildcard, so it must cover exactly the remaining tokens.
      return templates[matchPos].matches(value.substr(valuePos, restLength));
    }

    // try to match '**' always with a growing number of chars -- choose the
    // first one that leads to a successful match
    final int minLengthOfFirst = getMinLength(templates[matchPos]);
    if (minLengthOfFirst > restLength)
    {
      return false;
    }

    final int maxLengthOfFirst =
      getMaxLength(templates[matchPos], restLength);
    // but the rest also needs a minimal length:
    final int minLengthOfRest = getMinLength(templates, matchPos + 1);
    // The rest needs room for its minimum. Example: with 10 tokens left, a first maximum of 8 and
    // a rest minimum of 3, only lengths up to 7 are tried. If the bound is below minLengthOfFirst,
    // the loop is skipped and the result is false.
    final int maxMatchLength = Math.min(maxLengthOfFirst, restLength - minLengthOfRest);
    // Shorter lengths are tried first, and the recursion backtracks to the next length whenever
    // the rest fails.
    for (int matchLength = minLengthOfFirst; matchLength <= maxMatchLength; ++matchLength)
    {
      // check first set optimization
      if (matchLength < restLength &&
          !firstSetMatch(templates[matchPos + 1],
            value.substr(valuePos + matchLength, 1)))
      {
        continue;
      }

      if (!templates[matchPos].matches(value.substr(valuePos, matchLength)))
      {
        continue;
      }

      // first pattern matched, now check the rest
      if (match(templates, value, matchPos + 1, valuePos + matchLength))
      {
        return true;
      }
    }

    return false;
  }

  /**
   * Checks whether the first token of {@code value} can be the start of a
   * match of {@code firstTemplate}.
   * 
   * @param firstTemplate a start of a string that is parsed with an open range
   * @param value the token at the next position in the string
   * @return whether the first of the template may match the first char of a string
   */
  private static boolean firstSetMatch(RawString firstTemplate,
      RawString value)
  {
    // if it is an any/any same we have a match
    if (isAny(firstTemplate))
    {
      return true;
    }

    // if the template starts with a concrete unit, it must equal the first
    // unit of the value
    if (firstTemplate.isAny())
    {
      // This is reached only for an any-shaped template with string content, because isAny already
      // returned true for null content.
      final String stringContent = firstTemplate.getStringValue();
      if (!stringContent.startsWith("*") && !stringContent.startsWith("?") &&
          !stringContent.substring(0, firstTemplate.getUnitLength()).
          equals(value.getStringValue().substring(0, firstTemplate.getUnitLength())))
      {
        return false;
      }
    }

    return true;
  }

  /**
   * Checks if the template is an any value in any shape.
   * Returns {@code true} if its an any, an any or none or a {@code lengthof} any.
   * 
   * @param template A string template.
   * @return {@code true} if the template is equivalent to an any template
   */
  private static boolean isAny(RawString template)
  {
    if (template.isAny())
    {
      // An any with string content is a pattern, not a plain any.
      if (template.getStringValue() == null)
        return true;
      return false;
    }

    // A length restriction counts as any when the template it constrains is any.
    if (template.getTemplate() instanceof OfLength)
    {
      final OfLength oflength = (OfLength)template.getTemplate();
      final ValueImpl constrainedTemplate = oflength.getConstrainedTemplate();
      if (constrainedTemplate instanceof RawString)
      {
        final RawString string = (RawString)constrainedTemplate;
        return isAny(string);
      }
      else if (constrainedTemplate.isAny())
      {
        return true;
      }
    }
    return false;
  }

  /**
   * Returns the least possible number of token that the string can match (when
   * considering restrictions on the general restrictions of this string). This
   * is counted in terms of tokens, thus, in case of restrictions on the
   * number of unicode chars this method may not be able to return the correct
   * number.
   * 
   * @param value the string (value, template or length restriction).
   * @return the minimal number of token
   */
  public static int getMinLength(RawString value)
  {
    if (value.isAny())
    {
      // An any is assumed to match at least one token.
      return 1;
    }
    
    if (value.getTemplate() instanceof LengthTemplate)
    {
      // complex case
      final LengthTemplate temporal = (LengthTemplate)value.getTemplate();
      return temporal.getMinLength();
    }
    
    if (value.isValue())
    {
      return value.getLength();
    }
    
    // without string content at least one token is assumed
    final String stringContent = value.getStringValue();
    if (stringContent == null)
    {
      return 1;
    }

    return getMinLength(stringContent, value.getUnitLength());
  }

  /**
   * Checks ?s and groups of unit size n of the given for their number.
   * 
   * @param stringContent A Java-String from the templates restriction.
   * @param unitLength The size of a grouped section of chars (also called unit).
   * @return Returns the minimum length of the (RB)String.
   */
  private static int getMinLength(final String stringContent, int unitLength)
  {
    // count all ?
    int numberOfQuestionMarks = stringContent.replaceAll("[^?]", "").length();
    // remove all * and ?
    int numberOfNonWildcardChars =
      stringContent.replaceAll("\\*|\\?", "").length();
    
    // Each ? counts as one token, and the literal characters are grouped into units. Example:
    // "abcd?" with unit length 2 gives 4 / 2 + 1 = 3. Integer division drops a partial unit.
    return numberOfNonWildcardChars / unitLength + numberOfQuestionMarks;
  }

  /**
   * Returns the largest possible number of token that the string can match (when
   * considering restrictions on the general restrictions of this string). This
   * is counted in terms of tokens, thus, in case of restrictions on the
   * number of unicode chars this method may not be able to return the correct
   * number.
   * 
   * @param value the string (value, template or length restriction).
   * @return the maximal number of token
   */
  public static int getMaxLength(RawString value)
  {
    if (value.isAny())
    {
      // This is unbounded, so callers cap it with the remaining length.
      return Integer.MAX_VALUE;
    }
    
    if (value.getTemplate() instanceof LengthTemplate)
    {
      // complex case
      final LengthTemplate temporal = (LengthTemplate)value.getTemplate();
      return temporal.getMaxLength();
    }
    
    if (value.isValue())
    {
      return value.getLength();
    }
    
    // without string content or with a * there is no upper bound
    final String stringContent = value.getStringValue();
    if (stringContent == null ||
        stringContent.contains("*"))
    {
      return Integer.MAX_VALUE;
    }

    // Without a *, the pattern matches a fixed number of tokens, so the maximum equals the
    // minimum.
    return getMinLength(stringContent, value.getUnitLength());
  }

  /**
   * Returns the minimal number of tokens that an array of templates can match.
   * 
   * @param templates the array of templates
   * @param from the position of the first string to consider
   * @return the minimum length that the array can match
   */
  private static int getMinLength(RawString[] templates, int from)
  {
    int sum = 0;
    for (int i = from; i < templates.length; ++i)
    {
      sum += getMinLength(templates[i]);
    }

    return sum;
  }

  /**
   * Returns the maximal number of tokens that a template can match in a string
   * of limited amount of tokens. The restriction on the number of max strings
   * is needed for templates that do not have a fixed upper bound (e.g. "*"). 
   * 
   * @param template the template that could match any number of tokens
   * @param max the maximal number of tokens the template can match
   * @return the number (max) of tokens or a smaller number if the template can
   *    only match fewer token
   */
  private static int getMaxLength(RawString template, int max)
  {
    final int maxLength = getMaxLength(template);
    // The cap turns Integer.MAX_VALUE into the remaining length, which keeps the loop bounds
    // inside the value.
    return Math.min(maxLength, max);
  }
}
