/*
 * Models one selectable value inside a filter. av_seq and av_name identify it, is_high_light is a
 * string flag, cp_seq and cp_name are further identifiers, and children holds nested FilterSubNode
 * entries. getMap exposes a subset of these fields as a key/value map. Both classes are
 * Serializable with fixed serialVersionUIDs, so changing their fields affects reading back
 * previously serialized data.
 */
package com.calmebex.market.search.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class FilterNode implements Serializable
{
	private static final long serialVersionUID = 1L;

	private String av_name;
	private String av_seq;
	private String is_high_light;
	
	private String cp_seq;
	private String cp_name;
	
	private ArrayList<FilterSubNode> children;
	
	public FilterNode()
	{
		
	}
	
	/**
	 * Fills only the sequence and name; the highlight, cp fields and children stay null.
	 */
	public FilterNode(String avSeq, String avName)
	{
		av_seq = avSeq;
		av_name = avName;		
	}

	public String getAv_seq()
	{
		return av_seq;
	}

	public void setAv_seq(String av_seq)
	{
		this.av_seq = av_seq;
	}

	public String getAv_name()
	{
		return av_name;
	}

	public void setAv_name(String av_name)
	{
		this.av_name = av_name;
	}

	public String getIs_high_light()
	{
		return is_high_light;
	}

	public void setIs_high_light(String is_high_light)
	{
		this.is_high_light = is_high_light;
	}

	public String getCp_seq()
	{
		return cp_seq;
	}

	public void setCp_seq(String cp_seq)
	{
		this.cp_seq = cp_seq;
	}

	public String getCp_name()
	{
		return cp_name;
	}

	public void setCp_name(String cp_name)
	{
		this.cp_name = cp_name;
	}

	public ArrayList<FilterSubNode> getChildren()
	{
		return children;
	}

	public void setChildren(ArrayList<FilterSubNode> children)
	{
		this.children = children;
	}

	/**
	 * Builds a new HashMap on every call holding only av_name, av_seq and is_high_light under
	 * their field names. cp_seq, cp_name and children are left out, and null fields go in as null
	 * values. The declared return type is Object, so callers must cast before using it as a Map.
	 */
	public Object getMap()
	{
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("av_name", av_name);
		map.put("av_seq", av_seq);
		map.put("is_high_light", is_high_light);

		return map;
	}

	
	/**
	 * Nested entry with its own cp_seq, cp_name and si_seq strings and no link back to the
	 * FilterNode that holds it.
	 */
	public static class  FilterSubNode implements Serializable{
		private static final long serialVersionUID = -6238200526359730660L;
		private String cp_seq;
		private String cp_name;
		private String si_seq;
		
		public String getCp_seq()
		{
			return cp_seq;
		}
		public void setCp_seq(String cpSeq)
		{
			cp_seq = cpSeq;
		}
		public String getCp_name()
		{
			return cp_name;
		}
		public void setCp_name(String cpName)
		{
			cp_name = cpName;
		}
		public String getSi_seq()
		{
			return si_seq;
		}
		public void setSi_seq(String siSeq)
		{
			si_seq = siSeq;
		}
		
	}
}
