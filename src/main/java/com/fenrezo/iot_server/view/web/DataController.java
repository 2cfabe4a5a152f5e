/*
 * Handles GET /showData by copying the required id query parameter into the model as sensorId and
 * rendering the showData view; a missing or non-integer id fails request binding.
 */
package com.fenrezo.iot_server.view.web;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;

@Controller
@RequestMapping("/showData")
public class DataController 
{
	@GetMapping
	public String showData(Model model,
			@RequestParam(name = "id") int sensorId)
	{
		model.addAttribute("sensorId", sensorId);
		return "showData";
	}
}
