/*
 * Matches a list template, given as a sequence of element templates, against a list value by
 * recursive backtracking. An any-or-omit template covers zero or more elements, a star-like length
 * template covers its own range, and any other template covers exactly one. For each template,
 * match tries every feasible run length and recurses on the rest.
 */
package de.jaltalio.cs.uebb.muttcn.runtime;

public class ListMatching {

  /**
   * Both arguments must be AbstractList instances; matching starts at the first template and the
   * first element.
   */
  public static boolean match(final List template, final List value) {
    return match(((AbstractList) template).toArray(),
                         (AbstractList) value, 0, 0);
  }

  private static boolean match(final ValueImpl[] templates, final AbstractList values, final int matchPos, final int valuePos) {
    assert valuePos >= 0 && valuePos <= values.getLength();
    final int restLength = values.getLength() - valuePos;
    // All templates are used up, so the match succeeds only when no elements remain.
    if (matchPos == templates.length) {
      if (restLength == 0) {
        return true;
      }
    } else if (matchPos == templates.length - 1) {
      if (getMinLength(templates[matchPos]) > restLength) {
        return false;
      }
      if (getMaxLength(templates[matchPos], restLength) < restLength) {
        return false;
      }
      // A single remaining element is tried as an item first; otherwise the whole tail is tried as
      // a sublist.
      if (restLength == 1 && templates[matchPos].matches(values._getDataItem(valuePos)) ||
          templates[matchPos].matches(values.sublist(valuePos, restLength))) {
        return true;
      }
    } else {
      final int minLengthOfFirst = getMinLength(templates[matchPos]);
      if (minLengthOfFirst > restLength) {
        return false;
      }
      final int maxLengthOfFirst = getMaxLength(templates[matchPos], restLength);
      // A fixed one-element template matches one item and moves on, with no search.
      if (maxLengthOfFirst == 1 && minLengthOfFirst == 1) {
        if (templates[matchPos].matches(values._getDataItem(valuePos)) && match(templates, values, matchPos + 1, valuePos + 1)) {
          return true;
        }
      } else {
        final int minLengthOfRest = getMinLength(templates, matchPos + 1);
        // This leaves room for the minimum lengths of the later templates. For example, with
        // template {1, *, 3} on {1,2,2,3}, at the star 3 elements remain and the later minimum is
        // 1, so lengths 0 to 2 are tried. Only length 2 puts 3 next, and 3 matches the last
        // template.
        final int maxMatchLength = Math.min(maxLengthOfFirst, restLength - minLengthOfRest);
        for (int matchLength = minLengthOfFirst; matchLength <= maxMatchLength; ++matchLength) 
        {
          // Run lengths are skipped when the element that follows cannot start the next template;
          // at the end of the list there is nothing to check.
          if (matchLength >= restLength || firstSetMatch(templates[matchPos + 1], values._getDataItem(valuePos + matchLength))) 
            {
            if (matchLength == 1 && templates[matchPos].matches(values._getDataItem(valuePos)) ||
                templates[matchPos].matches(values.sublist(valuePos, matchLength))) 
              {
              if (match(templates, values, matchPos + 1, valuePos + matchLength)) {
                return true;
              }
            }
          }
        }
      }
    }
    return false;
  }

  private static boolean firstSetMatch(final ValueImpl firstTemplate, final ValueImpl value) {
    // Prunes the search, returning false only when the next template cannot begin with value.
    // Star-like templates, including every permutation through isStar, accept anything.
    if (isStar(firstTemplate)) {
      return true;
    }
    if (firstTemplate.getTemplate() instanceof Permutation) {
      final Permutation permutation = (Permutation) firstTemplate.getTemplate();
      for (final ValueImpl elem : permutation.elements) {
        if (isStar(elem)) {
          return true;
        }
        if (elem.matches(value)) {
          return true;
        }
      }
      return false;
    }
    return firstTemplate.matches(value);
  }

  public static boolean isStar(final ValueImpl template) {
    // A template is star-like when it is any-or-omit, a length restriction around a star-like
    // template, or a permutation.
    if (template.isAnyOrOmit()) {
      return true;
    }
    final ValueImpl t = template.getTemplate();
    if (t instanceof OfLength) {
      return isStar(((OfLength) t).getConstrainedTemplate());
    }
    if (t instanceof Permutation) {
      return true;
    }
    return false;
  }

  public static int getMinLength(final ValueImpl value) {
    if (value.isAnyOrOmit()) {
      return 0;
    }
    final ValueImpl template = value.getTemplate();
    if (template instanceof LengthTemplate && isStar(value)) {
      return ((LengthTemplate) template).getMinLength();
    } else {
      return 1;
    }
  }

  public static int getMaxLength(final ValueImpl value) {
    if (value.isAnyOrOmit()) {
      return Integer.MAX_VALUE;
    }
    final ValueImpl template = value.getTemplate();
    if (template instanceof LengthTemplate && isStar(value)) {
      return ((LengthTemplate) template).getMaxLength();
    } else {
      return 1;
    }
  }

  private static int getMinLength(final ValueImpl[] templates, final int from) {
    int sum = 0;
    for (int i = from; i < templates.length; ++i) {
      sum += getMinLength(templates[i]);
    }
    return sum;
  }

  public static int getMaxLength(final ValueImpl template, final int max) {
    final int maxLength = getMaxLength(template);
    return Math.min(maxLength, max);
  }
}
