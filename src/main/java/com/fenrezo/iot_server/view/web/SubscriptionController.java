/*
 * Web front for subscriptions: the root page lists the current user's topics, /save and /delete
 * change them through SubscriptionService and redirect to the root, /findOne returns one topic as
 * the response body, and /about renders a static view.
 */
package com.fenrezo.iot_server.view.web;

import com.fenrezo.iot_server.exceptions.SubscriptionException;
import com.fenrezo.iot_server.subscription.service.SubscriptionService;
import com.fenrezo.iot_server.topic.model.Topic;
import com.fenrezo.iot_server.view.web.dto.TopicDto;

import java.util.logging.Logger;

import org.springframework.stereotype.Controller;
import org.springframework.ui.Model;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.ResponseBody;

@Controller
@RequestMapping("/")
public class SubscriptionController 
{
	private static final Logger log = Logger.getLogger(SubscriptionController.class.getName());
	
	private final SubscriptionService subscriptionService;
	
	@GetMapping("/")
	public String root(Model model)
	{
		model.addAttribute("topics", subscriptionService.getAllTopicsForCurrentUser());
		
		return "index";
	}
	
	/**
	 * TopicDto is bound from the request's form fields; a failed add puts its message in the model
	 * as error, and the request still redirects to the root.
	 */
	@PostMapping("/save")
	public String addNewTopic(TopicDto topic, Model model)
	{
		log.info("adding topic: " + topic.toString());
		
		try
		{
			subscriptionService.addTopicToCurrentUser(topic);
		}
		catch(SubscriptionException e)
		{
			model.addAttribute("error", e.getMessage());
		}
		
		return "redirect:/";
	}
	
	/**
	 * The id comes from the request parameter of the same name; an id the user does not hold
	 * leaves their topics unchanged.
	 */
	@GetMapping("/delete")
	public String deleteTopic( Long id)
	{
		subscriptionService.removeTopicForCurrentUser(id);
		
		return "redirect:/";
	}
	
	/**
	 * Writes the topic into the response body; the lookup covers only the current user's topics.
	 */
	@GetMapping("/findOne")
	public @ResponseBody
	Topic findOne(Long id)
	{
		return subscriptionService.findTopicForCurrentUser(id);
	}
	
	@GetMapping("/about")
	public String aboutPage()
	{
		return "about";
	}
	
	public SubscriptionController(final SubscriptionService subscriptionService)
	{
		this.subscriptionService = subscriptionService;
	}
	
}
