/*
 * Wraps a map of header names to value lists so that get and containsKey ignore letter case, while
 * put, remove and the other members act on the backing map with keys exactly as given. For a
 * case-insensitive match, the requested name is mapped onto the stored spelling by scanning the
 * key set, then looked up.
 */
package app.http;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class HeaderMap implements Map<String, List<String>>
{
	private Map<String, List<String>> entries = new HashMap<String, List<String>>();

	public HeaderMap()
	{
		super();
	}

	public HeaderMap(final Map<String, List<String>> new_entries)
	{
		super();
		if (new_entries != null)
		{
			// The given map becomes the backing store itself, so changes through either are
			// shared; a null map leaves the empty HashMap in place.
			entries = new_entries;
		}
	}
	
	/**
	 * Returns the stored key that equals key ignoring case, so "content-type" yields a stored
	 * "Content-Type". With no match, key comes back unchanged, and null stays null. The scan is
	 * linear in the number of headers and skips a null stored key.
	 */
	private String findKeyIgnoreCase(final Object key)
	{
		String findKey = (String) key;
		if (key == null)
		{
			return null;
		}
		else
		{
			Set<String> keySet = this.keySet();
			if (keySet != null)
			{
				Iterator<String> setIter = keySet.iterator();
				String compareVal = null;
				while (setIter.hasNext())
				{								
					compareVal = setIter.next();
					if (compareVal == null)
					{
						continue;
					}
					if (findKey.toLowerCase().equals(compareVal.toLowerCase()))
					{
						findKey = compareVal;
						break;
					}
				}
			}
			return findKey;
		}		
	}
	
	@Override
	public final void clear()
	{
		this.entries.clear();
	}

	@Override
	public final boolean containsKey(final Object key)
	{
		// header names are matched case-insensitively
		final String findKey = findKeyIgnoreCase(key);
		
		return this.entries.containsKey(findKey);
	}

	@Override
	public final boolean containsValue(final Object value)
	{
		return this.entries.containsValue(value);
	}

	@Override
	public final java.util.Set<java.util.Map.Entry<String, List<String>>> entrySet()
	{
		return this.entries.entrySet();
	}

	@Override
	public final List<String> get(final Object key)
	{
		// header names are matched case-insensitively
		final String findKey = this.findKeyIgnoreCase(key);
		
		return this.entries.get(findKey);
	}

	@Override
	public final boolean isEmpty()
	{
		return this.entries.isEmpty();
	}

	@Override
	public final Set<String> keySet()
	{
		return this.entries.keySet();
	}

	@Override
	public final List<String> put(final String key, final List<String> value)
	{
		return this.entries.put(key, value);
	}

	@Override
	public final void putAll(final Map<? extends String, ? extends List<String>> map)
	{
		this.entries.putAll(map);
	}

	@Override
	public final List<String> remove(final Object object)
	{
		return this.entries.remove(object);
	}

	@Override
	public final int size()
	{
		return this.entries.size();
	}

	@Override
	public final Collection<List<String>>	values()
	{
		return this.entries.values();
	}
}
