/*
 * Builds TAParameterId values as anonymous implementations for the one-, two- and three-part
 * naming forms. The two-argument form also accepts an indexed group written as 'name[n]' and hands
 * it to the three-argument form, so both spellings give the same id.
 */
package com.norlator.ttcn.tri;

public abstract class TAParameterIdImpl
{
  public static TAParameterId valueOf( final String parameterName )
  {
    return new TAParameterId()
    {
      @Override
      public String getParameterName()
      {
        return parameterName;
      }

      @Override
      public String getParameterGroup()
      {
        return null;
      }

      @Override
      public int getIndex()
      {
        return -1;
      }

      @Override
      public String toString()
      {
        return parameterName;
      }
    };
  }

  public static TAParameterId valueOf( final String groupName, final String parameterName )
  {
    // Example: 'ports[2]' splits at the last '[' into group 'ports' and index 2, while 'ports[x]'
    // fails to parse and falls through to a plain group id named 'ports[x]'.
    if( groupName != null && groupName.endsWith( "]" ) )
    {
      int indexPos = groupName.lastIndexOf( '[' );
      if( indexPos >= 0 )
      {
        String group = groupName.substring( 0,
                                            indexPos );
        try
        {
          int index = Integer.parseInt( groupName.substring( indexPos + 1,
                                                             groupName.length() - 1 ) );
          return valueOf( group,
                          index,
                          parameterName );
        }
        catch( NumberFormatException ignored )
        {
        }
      }
    }
    // Without a parsable index the whole group text is kept and the index is -1.
    return new TAParameterId()
    {
      @Override
      public String getParameterName()
      {
        return parameterName;
      }

      @Override
      public String getParameterGroup()
      {
        return groupName;
      }

      @Override
      public int getIndex()
      {
        return -1;
      }

      @Override
      public String toString()
      {
        return groupName + ":" + parameterName;
      }
    };
  }

  public static TAParameterId valueOf( final String groupName, final int index, final String parameterName )
  {
    return new TAParameterId()
    {
      @Override
      public String getParameterName()
      {
        return parameterName;
      }

      @Override
      public String getParameterGroup()
      {
        return groupName;
      }

      @Override
      public int getIndex()
      {
        return index;
      }

      @Override
      public String toString()
      {
        // Prints as group:name[index], for example 'ports:address[2]', even when the index was
        // written on the group.
        return groupName + ":" + parameterName + "[" + index + "]";
      }
    };
  }
}
