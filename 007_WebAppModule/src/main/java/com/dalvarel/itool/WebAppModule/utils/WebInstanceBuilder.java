/*
 * Fills an object's fields from servlet request parameters by reflection. For each field the class
 * itself declares, it looks up the parameter with the same name and skips fields without a
 * JDataTypes type or whose value SystemUtil.isTxtEmpty rejects. It converts the text according to
 * the field's type, and values that fail the checks leave the field unchanged. Conversion errors
 * are caught and logged per field, so one bad parameter does not stop the remaining fields from
 * being filled.
 */
package com.dalvarel.itool.WebAppModule.utils;

import com.dalvarel.IProtocol.beans.JDataTypes;
import com.dalvarel.IProtocol.log.UniversalLogHolder;
import com.dalvarel.itool.MyPublicTool.SystemUtil;

import java.lang.reflect.Field;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;

import javax.servlet.ServletRequest;

public class WebInstanceBuilder {
	
	// SimpleDateFormat is not thread-safe, so each thread parses with its own.
	private static final ThreadLocal<SimpleDateFormat> sdf_yyyy_MM_ddHH_mm_ss= ThreadLocal.withInitial(() -> new SimpleDateFormat("yyyy-MM-dd HH:mm:ss"));

	public static void buildInstance( Object instance,ServletRequest request){
	   if(instance==null||request==null){return;}
	   Enumeration<String> parameterNames = request.getParameterNames();
	   // getDeclaredFields excludes inherited fields, so superclass properties are never filled.
	   Field[] fields = instance.getClass().getDeclaredFields();
	   if(parameterNames==null||fields==null||fields.length<=0){return;}
	  for(Field field:fields){
		   if(field==null){continue;}
		   JDataTypes fType = JDataTypes.getDataType(field);
		   if(fType==null){continue;}
		   String fieldName = field.getName();
		   String fieldValue = request.getParameter(fieldName);
		   if(SystemUtil.isTxtEmpty(fieldValue)){continue;}
		   //开始填充字段值，反射时跳过访问权限检查
           field.setAccessible(true); 
		   try{
			switch(fType)        //根据字段类型调用不同的字符串转换方法
	         {
	            case JByte:
	            if(fieldValue.length()==1)
	            {
	                // Only a one-character value is accepted, and its char code is narrowed to a
	                // byte, e.g. "A" sets 65.
	                byte byteValue = (byte) fieldValue.charAt(0);
	                field.setByte(instance, byteValue);
	            }
	            break;
	        
	            case JShort:
	    	        //字符串的长度不超过标准short的长度并且是数字组成的字符串；则由String变为Short类型
	                if (fieldValue.length() <= 5&&SystemUtil.isNumberString(fieldValue))
	                {
	                  // Five digits may still not fit: "40000" passes the check, but Short.valueOf
	                  // throws NumberFormatException, an IllegalArgumentException caught below, so
	                  // the field stays unchanged.
	                  field.setShort(instance,Short.valueOf(fieldValue));
	                }
	              break;
	        
	              case JFloat:
	                  //转为float
	            	  if(SystemUtil.isNumeric(fieldValue)){ field.setFloat(instance, Float.valueOf(fieldValue));}
	                  break;
	                  
	              case JDouble:
	                  //转为double
	            	  if(SystemUtil.isNumeric(fieldValue)){ field.setDouble(instance, Double.valueOf(fieldValue));}
	                  break;
	        
	              case JInt:
	                  //如果是整型  Interger类型长度为4位
	                  if (SystemUtil.isNumberString(fieldValue))
	                  {
	                      field.setInt(instance, Integer.valueOf(fieldValue));
	                  }
	                  break;
	        
	              case JLong:
	            	  if (SystemUtil.isNumberString(fieldValue))
	                  {
	            	   field.setLong(instance, Long.valueOf(fieldValue));
	                  }
	                  break;
	        
	              case JBoolean:
	                  String f = fieldValue.toLowerCase();   //先转为小写
	                  // Only these words, in any case, set true; any other value leaves the field
	                  // as it was, so a primitive keeps its prior value.
	                  if (f.equals("1") || f.equals("yes") || f.equals("true") || f.equals("y") || f.equals("ok"))
	                  {
	                	  field.setBoolean(instance, true);
	                  }
	                  break;
	        
	              case JDate:
	        	      // A digit-only value is taken as epoch milliseconds; anything else must
	        	      // match "yyyy-MM-dd HH:mm:ss" or the ParseException is logged.
	        	      if(SystemUtil.isNumberString(fieldValue)){
	        	         field.set(instance, new Date(Long.valueOf(fieldValue)));
	                  }else{
	                	  field.set(instance, sdf_yyyy_MM_ddHH_mm_ss.get().parse(fieldValue)); 
	                  }
	                  break;
	              
	              case  JChar1:
	              case  JChar8:
	              case  JChar16: 
	              case  JChar32: 
	              case  JChar64: 
	              case  JChar128: 
	              case  JChar255: 
	              case  JString:
	                  // Every character-limit type is stored as the raw string; no length limit is
	                  // applied here.
	                  field.set(instance, fieldValue);
	                  break;

	              default:
	                  break;
	            }
		         
		      }catch (IllegalArgumentException e) {
		        	UniversalLogHolder.e(WebInstanceBuilder.class.getSimpleName(), "IllegalAccessException:"+e.getMessage());
			      } catch (IllegalAccessException ex) {
					UniversalLogHolder.e(WebInstanceBuilder.class.getSimpleName(), "IllegalAccessException:"+ex.getMessage());
				} catch (ParseException ex) {
					UniversalLogHolder.e(WebInstanceBuilder.class.getSimpleName(), "ParseException:"+ex.getMessage());
				}  
	   }
   }

}
